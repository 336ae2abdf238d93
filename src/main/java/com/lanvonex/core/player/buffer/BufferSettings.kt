package com.lanvonex.core.player.buffer

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

class BufferSettings {

    companion object {
        /**
         * Both start thresholds are 1600 ms, the same as one live segment.
         */
        val bufferForPlaybackMs = 1600

        val bufferForPlaybackAfterRebufferMs = 1600

        /**
         * Creates a new [LoadControl] with the desired options.
         *
         * @param ladderHeight the desired buffer duration in milliseconds, clamped to 8000..50000.
         * @return A new [LoadControl].
         */
        fun createLoadControl(ladderHeight: Int): LoadControl {
            // Minimum and maximum buffer both take the clamped value, so 60000 becomes 50000 and
            // 5000 becomes 8000.
            val maxBufferMs = ladderHeight.coerceIn(8000, 50000)
            return DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    maxBufferMs,
                    maxBufferMs,
                    bufferForPlaybackAfterRebufferMs,
                    bufferForPlaybackMs
                )
                .build()
        }
    }
}
