/*
 * Builds an ExoPlayer from the caller's track selector and load control, plus a bandwidth meter
 * whose starting estimate a boolean resource can raise to Long.MAX_VALUE.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.lanvonex.core.IntegerIds

class ExoPlayerFactory(private val context: Context) {
    fun createPlayer(trackSelector: TrackSelector, loadControl: LoadControl, rf: RenderersFactory?, timeoutMs: Long?): ExoPlayer {
        // Read on each call, so the player takes the resource value that holds when it is created.
        val shouldDisableBitrateEstimation = context.resources.getBoolean(IntegerIds.disableBitrateEstimation)
        val bandwidthMeterBuilder = DefaultBandwidthMeter.Builder(context)
        if (shouldDisableBitrateEstimation) {
            // Start from the highest bitrate estimate instead of the bandwidth meter's own initial estimate.
            bandwidthMeterBuilder.setInitialBitrateEstimate(Long.MAX_VALUE)
        }
        val bandwidthMeter = bandwidthMeterBuilder.build()

        val builder = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
        // A null timeout or renderers factory leaves ExoPlayer.Builder's own default in place,
        // because the matching setter is never called.
        timeoutMs?.let { builder.setReleaseTimeoutMs(it) }
        rf?.let { builder.setRenderersFactory(it) }
        return builder.build()
    }

}
