package app.contextbridge

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Hands the current activity's context to code that has none of its own (ActivityModule binds one
 * per activity). initialize() makes this activity's context the current one; it is held weakly, so a
 * finished activity is not kept.
 */
class ContextBridge(context: Context) {
    private val context = WeakReference(context)

    fun initialize() {
        current = context
    }

    companion object {
        @Volatile
        private var current: WeakReference<Context>? = null

        @JvmStatic
        fun currentContext(): Context? = current?.get()
    }
}
