/*
 * Gives each PlayerTelemetryListener method here an empty body, so it can stand in wherever
 * telemetry should be silent. Subclasses override only the calls they need. It keeps no state,
 * accepts calls in any order, and sends nothing to the player, the surface or the network.
 */
package com.lanvonex.core.player.telemetry

import android.view.SurfaceView
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo

/**
 * Basic no-op implementation of a [PlayerTelemetryListener]. It is open so that subclasses can override
 * only the functions they care about
 */
open class NoOpTelemetryListener : PlayerTelemetryListener {

    override fun startSession(cParam: String?) {
    }

    override fun recordEvent(value: String?, timestamp: Long?) {
    }

    override fun startWatchTracking(watchTrackingInfos: WatchTrackingInfo?, watchTrackingUrl: String?) {
    }

    override fun reportDuration(name: String?, timeMilliseconds: Long) {
    }

    override fun setPlayable(streamInfo: TelemetryPlayable?) {
    }

    override fun startPlayback() {
    }

    override fun stopPlayback() {
    }

    override fun resumePlayback() {
    }

    override fun endPlayback() {
    }

    /**
     * Neither adds a listener to the player nor keeps a reference to it, so there is nothing to
     * detach later.
     */
    override fun attachPlayer(player: ExoPlayer, surface: SurfaceView?, trustedPeriodStartSecs: Int) {
    }

    override fun reportError(errorCode: String, errorMessage: String?) {
    }

    override fun reportBuffering(state: String?, type: String, stateMs: Long, index: Int, timeMs: Int) {
    }

    override fun reportState(state: String?, value: Boolean) {
    }

    override fun onAdBreakEnded() {
    }

    override fun onAdBreakStarted() {
    }

    override fun onPause() {
    }

    /**
     * There is nothing to free, so calling this repeatedly, or before attachPlayer, has no effect.
     */
    override fun release() {
    }
}
