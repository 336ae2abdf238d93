package com.lanvonex.core.views

import android.text.format.DateUtils

/**
 * Progress of the playing content: [progress] in thousandths of the padded length
 * [prePadding] + [duration] + [postPadding] (milliseconds), the program starting at [startTime].
 */
data class ProgressViewState(
    val startTime: Long,
    val duration: Long,
    val progress: Int,
    val prePadding: Long,
    val postPadding: Long
) {
    val remainingTimeText: String
        get() = "-" + DateUtils.formatElapsedTime(
            (prePadding + duration + postPadding) * (1000 - progress.coerceIn(0, 1000)) / 1000 / 1000
        )
}
