/*
 * Per-session counters that PlayerBufferTracker fills in, then reads when released.
 */
package com.lanvonex.core.player.buffer

data class PlaybackData(
    val bufferingEvents: Int = 0,
    val startupPosition: Long? = null,
    val endPosition: Long? = null
)
