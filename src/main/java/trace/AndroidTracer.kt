/*
 * Wraps each android.os.Trace call in an isTracing check, and isTracing is fixed at false, so
 * neither method reaches the platform.
 */
package trace

import android.os.Trace

class AndroidTracer : Tracer.TraceSink {
    override fun beginSection(name: String) {
        if (isTracing) {
            Trace.beginSection(name)
        }
    }

    override fun endSection() {
        if (isTracing) {
            Trace.endSection()
        }
    }

    override val isTracing: Boolean
        get() = false
}
