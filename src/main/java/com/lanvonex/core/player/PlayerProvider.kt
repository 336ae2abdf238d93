/*
 * Supplies the ExoPlayer used for playback. When the feature flag is on, it builds one adapter
 * over a playback SDK controller, stores it and returns that same instance on later calls. In that
 * case loadControl and playable are ignored, and the subtitle view is attached only on first
 * creation. When the flag is off, every call builds a new player from the injected factories.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.playbacksdk.PlaybackController
import com.lanvonex.playbacksdk.PlayerOptions
import playback.PlayerView2
import session.ZSessionManager

/**
 * Underrun buffer in milliseconds, used only for the isDiw362p device model.
 */
private const val PLAYER_BUFFER_UNDERRUN_MILLIS = 1500L

class PlayerProvider(
    private val context: Context,
    private val playbackSdkPlayerFeatureFlag: PlaybackSdkPlayerFeatureFlag,
    private val exoPlayerFactory: ExoPlayerFactory,
    private val trackSelectorFactory: TrackSelectorFactory,
    private val deviceRenderersFactory: RenderersFactoryProvider,
    private val variant: DefaultTenantConfig,
    private val zSessionManager: ZSessionManager,
    private val deviceIdentifier: DeviceIdentifier
) {

    /**
     * Set only on the SDK path and never cleared here.
     */
    private var exoPlayer: ExoPlayer? = null

    fun createPlayer(loadControl: LoadControl, playable: Playable, videoRenderer: PlayerView2): ExoPlayer {
        return if (playbackSdkPlayerFeatureFlag.enabled) {
            if (exoPlayer == null) {
                // If sessionInfo is null, or its publicId is null, an empty publicId is passed.
                val playerOptions = PlayerOptions(
                    appId = variant.variantId.toInt(),
                    appVersion = variant.getVersion(),
                    publicId = zSessionManager.sessionInfo?.publicId ?: ""
                )

                val playbackSdkController = PlaybackController(context, playerOptions)
                val playbackSdkExoPlayerAdapter = PlaybackSdkExoPlayerAdapter(playbackSdkController).apply {
                    // If the renderer has no textOutput, no subtitle view is set.
                    videoRenderer.textOutput?.let {
                        setSubtitleView(it)
                    }
                }
                exoPlayer = playbackSdkExoPlayerAdapter
            }
            // Non-null here, because it was set either on an earlier call or just above.
            exoPlayer!!
        } else {
            // Nothing is cached on this path, so each call returns a separate player.
            exoPlayerFactory.createPlayer(
                trackSelectorFactory.createTrackSelector(),
                loadControl,
                deviceRenderersFactory.createRenderersFactory(playable),
                playerBufferUnderrunBuffer()
            )
        }
    }

    /**
     * Returns 1500 for the isDiw362p model and null for every other model.
     */
    private fun playerBufferUnderrunBuffer() =
        if (deviceIdentifier.getDeviceModel().isDiw362p) PLAYER_BUFFER_UNDERRUN_MILLIS else null
}
