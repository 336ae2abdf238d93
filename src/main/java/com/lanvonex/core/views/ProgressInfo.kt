package com.lanvonex.core.views

/**
 * One progress sample of the player (milliseconds): [position] counts from [startTime] minus
 * [prePadding]; [progress] is that position in thousandths of prePadding + [duration] +
 * [postPadding], as the progress bar shows it; buffered (how far the content is available) is not shown.
 * timeOffset is the timeshift buffer start that maps the position back onto the program.
 */
class ProgressInfo(
    val startTime: Long,
    val duration: Long,
    position: Long,
    @Suppress("UNUSED_PARAMETER") buffered: Long,
    val prePadding: Long,
    val postPadding: Long,
    timeOffset: Long
) {
    val progress: Int = (prePadding + duration + postPadding).let { total ->
        if (total <= 0) 0 else (position * 1000 / total).toInt().coerceIn(0, 1000)
    }

    /** The position in the program's time base, the timeshift offset included. */
    val position: Long = position + timeOffset
}
