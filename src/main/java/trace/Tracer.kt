package trace

object Tracer {
    /**
     * Sink for tracing sections of code.
     *
     * Default implementation is [AndroidTracer].
     */
    interface TraceSink {
        fun beginSection(name: String)
        fun endSection()
        val isTracing: Boolean
    }

    /**
     * One shared instance, held for callers that need a TraceMarker that does nothing.
     */
    val noOpMarker: TraceMarker = NoOpTraceMarker()

    private var sink: TraceSink? = null

    fun beginSection(name: String) {
        sink.orDefault().beginSection(name)
    }

    fun endSection() {
        sink.orDefault().endSection()
    }

    fun isTracing() = sink.orDefault().isTracing

    /**
     * The first call creates an AndroidTracer and stores it as the sink. After that, the stored
     * sink is reused.
     */
    private fun TraceSink?.orDefault(): TraceSink {
        // The lock covers only creation and assignment, not the null read by the caller.
        return this ?: synchronized(Tracer::class.java) {
            AndroidTracer().also { sink = it }
        }
    }

    /** Marker type; [noOpMarker] holds the no-op instance. */
    interface TraceMarker

    private class NoOpTraceMarker : TraceMarker
}
