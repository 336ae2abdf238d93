package com.lanvonex.core.views

import android.text.format.DateUtils

/**
 * Progress of the playing content in milliseconds: [progress] counts from [startTime] minus
 * [prePadding], over the padded length prePadding + [duration] + postPadding.
 */
data class ProgressViewState(
    val startTime: Long,
    val duration: Long,
    val progress: Long,
    val prePadding: Long,
    val postPadding: Long
) {
    private val totalLength: Long get() = prePadding + duration + postPadding

    /** The progress in thousandths of the padded length, as the seek bar shows it. */
    val progressPerMille: Int get() = if (totalLength <= 0) 0 else (progress * 1000 / totalLength).toInt()

    val remainingTimeText: String
        get() = "-" + DateUtils.formatElapsedTime((totalLength - progress).coerceAtLeast(0) / 1000)
}
