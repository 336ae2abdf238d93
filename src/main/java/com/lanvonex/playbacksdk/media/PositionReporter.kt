/*
 * Reports the current item's position about once a second while an ExoPlayer is playing. It
 * registers itself as an analytics listener when built, starts a main-thread polling loop when
 * playback begins and cancels it when playback stops; each tick builds a TimeWindow and passes it
 * to the callback.
 */
package com.lanvonex.playbacksdk.media

import app.playback.psid.TimeWindow
import app.player.getCurrentWindow
import app.player.getWindowPositionMs
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import java.lang.ref.WeakReference

internal class PositionReporter(
  exoPlayer: ExoPlayer,
  private val onPositionChanged: (TimeWindow) -> Unit
) : Runnable, AnalyticsListener {
  /**
   * Held weakly so the reporter does not pin the player; if the player is gone, run returns
   * without rescheduling.
   */
  private val playerRef = WeakReference(exoPlayer)
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Stops a second loop being posted when isPlaying reports true again.
   */
  private var reporting = false

  init {
    playerRef.get()?.addAnalyticsListener(this)
  }

  override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
    if (isPlaying && !reporting) {
      reporting = true
      handler.post(this)
    } else if (!isPlaying) {
      reporting = false
      // Drops every pending callback on this handler, which ends the loop.
      handler.removeCallbacksAndMessages(null)
    }
  }

  override fun run() {
    val player = playerRef.get() ?: return
    val currentItem = player.currentMediaItem ?: return
    val currentWindow = player.getCurrentWindow()
    val bufferedPosition = player.getWindowPositionMs()
    // A non-live window with an unset start gets base 0, e.g. VOD with TIME_UNSET yields
    // timeWindowBase 0; live windows keep theirs.
    val windowStartTime = if (!currentWindow.isLive && currentWindow.windowStartTimeMs == C.TIME_UNSET) {
      0L
    } else {
      currentWindow.windowStartTimeMs
    }
    val window = TimeWindow(
      psid = currentItem.mediaId,
      start = bufferedPosition,
      timeWindowBase = windowStartTime,
      end = currentWindow.durationMs
    )
    onPositionChanged.invoke(window)
    // Reschedules itself after 1000 ms.
    handler.postDelayed(this, 1000)
  }
}
