package buffer

/**
 * The timeshift buffer of the stream that plays and the limits its ads set: whether the buffer can
 * be seeked, when it starts (epoch millis), whether seeking forward and rewinding are allowed, and
 * the ad breaks (positions in millis) during which the stream cannot be paused.
 */
class BufferConfig(
    val isSeekable: Boolean,
    val startTime: Long,
    private val forwardSeekingAllowed: Boolean,
    private val rewindAllowed: Boolean,
    private val adBreaks: List<LongRange> = emptyList()
) {
    fun isForwardSeekingAllowed(): Boolean = forwardSeekingAllowed

    fun isRewindAllowed(): Boolean = rewindAllowed

    fun isPauseAllowed(positionMs: Long): Boolean = adBreaks.none { positionMs in it }
}
