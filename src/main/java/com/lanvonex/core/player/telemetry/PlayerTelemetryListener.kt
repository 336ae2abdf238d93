/*
 * Declares the callbacks a player telemetry reporter receives: session and watch-tracking setup,
 * playback lifecycle changes, attaching an ExoPlayer with its surface, errors, buffering and state
 * reports, ad break boundaries, and release.
 */
package com.lanvonex.core.player.telemetry

import android.view.SurfaceView
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo

interface PlayerTelemetryListener {
    /**
     * Most parameters here are nullable, so implementations have to cope with missing ids, start
     * times, tracking info and playables.
     */
    fun startSession(sessionId: String?)
    fun recordEvent(uid: String?, timeStarted: Long?)
    fun startWatchTracking(trackingInfo: WatchTrackingInfo?, contentId: String?)
    fun reportDuration(contentId: String?, duration: Long)
    fun setPlayable(playable: TelemetryPlayable?)
    fun startPlayback()
    fun stopPlayback()
    fun resumePlayback()
    fun endPlayback()
    fun attachPlayer(player: ExoPlayer, surfaceView: SurfaceView?, exoPlayerDoubleTapListener: Int)
    fun reportError(errorCode: String, errorMessage: String?)
    fun reportBuffering(contentId: String?, streamingType: String, bufferingDuration: Long, drops: Int, stalls: Int)
    fun reportState(state: String?, isDvr: Boolean)
    fun onAdBreakStarted()
    fun onAdBreakEnded()
    fun onPause()
    fun release()
}
