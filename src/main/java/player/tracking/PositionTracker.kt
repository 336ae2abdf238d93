/*
 * Polls an ExoPlayer's position on a Handler and reports it in seconds to a listener. start posts
 * a task that re-posts itself every 1000 ms, and stop removes it. Nothing else ends the loop while
 * a player is present.
 */
package player.tracking

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import app.player.getWindowPositionMs
import com.lanvonex.android.coremodule.util.TimeUtils
import com.lanvonex.core.player.PlaybackSdkPlayer

/**
 * Reports the playhead position in seconds to the listener once per second.
 */
internal class PositionTracker(
    private val player: ExoPlayer?,
    private val listener: PlayheadListener?,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val live: Boolean
) {
    fun start() {
        handler.post(tickRunnable)
    }

    fun stop() {
        handler.removeCallbacks(tickRunnable)
    }

    private val tickRunnable = object : Runnable {
        override fun run() {
            // With no player the task neither reports nor re-posts, so the loop ends after this
            // run.
            if (player != null) {
                listener?.onPlayheadChanged(TimeUtils.millisToSeconds(readPositionMillis()))
                handler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Non-live streams read getWindowPositionMs. Live streams read getBufferedPosition2, but only
     * when the player is a PlaybackSdkPlayer. A null from either path becomes -1.
     */
    private fun readPositionMillis(): Long = if (!live) {
        player?.getWindowPositionMs()
    } else {
        (player as? PlaybackSdkPlayer)?.getBufferedPosition2()
    } ?: -1L
}
