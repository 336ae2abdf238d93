/*
 * Wraps a player adapter that is only created on the first load: the setters store surfaces, views
 * and a container, and opening the adapter attaches whichever of them are set, together with the
 * shared listener set, before the item is played. When the options enable telemetry, a plugin is
 * created once at construction and given to both a holder and a forwarder built on the same
 * listener set. While no adapter exists, commands do nothing and queries return 0, STOPPED, false
 * or null. Release drops the adapter, so the next load opens a new one.
 */
package com.lanvonex.playbacksdk

import android.content.Context
import android.view.Surface
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import app.analytics.AnalyticsForwarder
import app.analytics.AnalyticsPluginHost
import app.player.ExoPlayerFactory
import com.lanvonex.playbacksdk.device.DeviceCapabilities
import com.lanvonex.playbacksdk.device.DeviceInformation
import com.lanvonex.playbacksdk.media.ExoPlayerAdapter
import com.lanvonex.playbacksdk.media.MediaItem2 as MediaItem
import com.lanvonex.playbacksdk.media.MediaItemFactory
import com.lanvonex.playbacksdk.media.MediaTrack2 as MediaTrack
import com.lanvonex.playbacksdk.media.PlaybackState
import com.lanvonex.playbacksdk.media.PlayerProvider
import subtitles.CueMapper
import telemetry.TelemetryListenerFactory as TelemetryPluginFactory
import tracking.TelemetryHolder

open class PlaybackController(
    private val options: PlayerOptions,
    private val deviceCapabilities: DeviceCapabilities,
    private val deviceInformation: DeviceInformation,
    private val exoplayerAdapterFactory: PlayerProvider,
    private val telemetryPluginFactory: TelemetryPluginFactory,
) {
    /**
     * Builds the default collaborators from the context; the captioning manager lookup can yield
     * null, and that value is passed on to the player provider as is.
     */
    constructor(context: Context, options: PlayerOptions) : this(
        options,
        DeviceCapabilities(context),
        DeviceInformation(context),
        PlayerProvider(
            ExoPlayerFactory(context),
            ContextCompat.getSystemService(context, CaptioningManager::class.java)
        ),
        TelemetryPluginFactory(context),
    )

    private var playerView: PlayerView? = null
    private var surfaceView: SurfaceView? = null
    private var surface: Surface? = null
    private var subtitleView: SubtitleView? = null
    private var container: ViewGroup? = null
    private var player: ExoPlayerAdapter? = null
    private val listenerSet: CompositeEventListener by lazy { CompositeEventListener() }
    private val telemetryHolder: TelemetryHolder by lazy { TelemetryHolder() }
    private val telemetryStore: AnalyticsForwarder by lazy { AnalyticsForwarder(listenerSet) }

    init {
        if (options.isLoggingEnabled) {
        }
        // Runs only once per controller, so telemetry plugins are not recreated when the adapter
        // is reopened after release.
        initTelemetry()
    }

    /**
     * Targets are read only here, so setters called after the adapter exists do not reach it until
     * after release and the next load.
     */
    private fun openPlayer() {
        val newPlayer = exoplayerAdapterFactory.createPlayer()
        newPlayer.setListener(listenerSet)

        surfaceView?.let(newPlayer::setVideoSurfaceView)
        // When both a surface view and a raw surface are set, both are passed on, and the raw
        // surface is applied last.
        surface?.let(newPlayer::setVideoSurface)
        playerView?.player = newPlayer.player
        // The cue listener is added to each new adapter and keeps the subtitle view set at open
        // time; it converts each cue group and pushes the result to that view.
        subtitleView?.let { subView ->
            newPlayer.player.addListener(object : Player.Listener {
                override fun onCues(cueGroup: CueGroup) {
                    subView.setCues(CueMapper.convert(cueGroup.cues))
                }
            })
        }
        container?.let(newPlayer::setViewGroup)
        player = newPlayer
        // Client info is forwarded on every open, so a release followed by a load sends it again.
        telemetryStore.forwardPlayerInfo(deviceInformation.getClientInfo())
    }

    /**
     * A null track is passed straight to the adapter for the text type.
     */
    fun selectTextTrack(track: MediaTrack?) {
        player?.selectTrack(C.TRACK_TYPE_TEXT, track)
    }

    private fun initTelemetry() {
        if (options.isTelemetryEnabled) {
            val plugin = telemetryPluginFactory.create(options, deviceCapabilities)
            telemetryHolder.attach(plugin)
            telemetryStore.addPlugin(plugin)
        }
    }

    /**
     * A second load reuses the open adapter and only plays the new item on it.
     */
    private fun prepareSource(playItem: MediaItem) {
        if (player == null) {
            openPlayer()
        }
        player?.playItem(playItem)
    }

    fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    fun setSurfaceView(surfaceView: SurfaceView?) {
        this.surfaceView = surfaceView
    }

    fun selectVideoTrack(track: MediaTrack) {
        player?.selectTrack(C.TRACK_TYPE_VIDEO, track)
    }

    /**
     * Yields null when no adapter exists, otherwise the adapter's Unit.
     */
    fun setVolume(volume: Float): Unit? {
        return player?.setVolume(volume)
    }

    fun addListener(listener: PlayerListener) {
        listenerSet.addListener(listener)
    }

    fun getAudioTracks(): List<MediaTrack>? {
        return player?.getAudioTracks()
    }

    fun getTextTracks(): List<MediaTrack>? {
        return player?.getSubtitleTracks()
    }

    fun getVideoTracks(): List<MediaTrack>? {
        return player?.getVideoTracks()
    }

    fun getCurrentPosition(): Long {
        return player?.getCurrentPosition() ?: 0L
    }

    fun getPlaybackState(): PlaybackState {
        return player?.getState() ?: PlaybackState.STOPPED
    }

    fun getBufferedPosition(): Long {
        return player?.getBufferedPosition() ?: 0L
    }

    fun getTelemetryReporter(): AnalyticsPluginHost {
        return telemetryStore
    }

    fun getDuration(): Long {
        return player?.getDuration() ?: 0L
    }

    fun getSelectedAudioTrack(): MediaTrack? {
        return player?.getSelectedAudioTrack()
    }

    fun getSelectedTextTrack(): MediaTrack? {
        return player?.getSelectedSubtitlesTrack()
    }

    fun getSelectedVideoTrack(): MediaTrack? {
        return player?.getSelectedVideoTrack()
    }

    /**
     * Reports the play-when-ready flag rather than a separate playing state, so it is true as soon
     * as playback is requested.
     */
    fun isPlaying(): Boolean {
        return player?.getPlayWhenReady() ?: false
    }

    fun load(url: String, urn: String?, licenseUrl: String?, options: PlayOptions) {
        // A fresh factory is created for each load; the caller's options go into the item, not the
        // controller's options.
        val mediaItem = MediaItemFactory().createMediaItem(url, urn, licenseUrl, options)
        prepareSource(mediaItem)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.setPlayWhenReady(playWhenReady)
    }

    fun release() {
        // A second release, or a release before any load, returns here and leaves telemetry
        // untouched.
        val player = player ?: return
        telemetryStore.release()
        // The listener is cleared before the adapter is released, and the field is nulled last so
        // that later calls fall back to defaults.
        player.clearListener()
        player.release()
        this.player = null
    }

    fun seekTo(position: Long): Unit? {
        return player?.seekTo(position)
    }

    fun selectAudioTrack(track: MediaTrack) {
        player?.selectTrack(C.TRACK_TYPE_AUDIO, track)
    }

    fun setSubtitleView(subtitleView: SubtitleView?) {
        this.subtitleView = subtitleView
    }
}
