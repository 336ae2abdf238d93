package com.lanvonex.core.views

/**
 * Where the played (or cast) video stands, in milliseconds; an unknown duration is 0.
 */
data class VideoState(val positionMillis: Long, val durationMillis: Long) {
    /** The share played, 0 to 100; 0 while the duration is unknown. */
    val percent: Int
        get() = if (durationMillis <= 0) 0 else (positionMillis * 100 / durationMillis).toInt().coerceIn(0, 100)
}
