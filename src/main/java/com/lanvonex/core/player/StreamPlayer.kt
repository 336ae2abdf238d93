/*
 * Drives one ExoPlayer for live channels, replays, recordings and VOD items. loadStreamInternal
 * stops the previous session, builds the content source (wrapped in an IMA ads source when ads
 * apply), creates or reuses the player, and passes the source to prepareSource, which prepares it
 * and seeks to the start position. ExoPlayer callbacks (state, tracks, timeline, cues, errors) and
 * IMA ad events come back into this class. It passes them on to two listener sets,
 * streamingListeners and stateListeners, and to the telemetry, startup and ad trackers. Track
 * lists live in mediaTrackRepository. After each track change an audio track and a subtitle track
 * are picked from the request fields and preferences, and stopPlayback and releasePlayer clear the
 * per-session fields before the next load.
 */
package com.lanvonex.core.player

import adcallback.AdCallback
import adsupport.AdTimeRetriever
import adsupport.AdsHelper
import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.accessibility.CaptioningManager
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.ChannelSessionCache
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.component.ads.AdSessionRepository
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase
import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.SettingsInfo
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.WatchUrl
import app.player.LoadControlFactory
import com.lanvonex.core.player.buffer.PlayerBufferTracker
import com.lanvonex.core.player.telemetry.PlayerTelemetryListener
import com.lanvonex.core.player.telemetry.TelemetryPlayable
import com.lanvonex.core.player.telemetry.StreamType2 as TelemetryStreamType
import com.lanvonex.core.prefs.SettingsPrefs
import com.lanvonex.core.provider.UriBuilderProvider
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.util.RxUtil
import com.lanvonex.playbacksdk.media.AssetType
import com.lanvonex.playbacksdk.media.StreamProperties
import connectivity.CacheWarmer
import analytics.AnalyticsSink
import app.player.getPeriodOffsetMs
import app.player.getWindowPositionMs
import gt12.Gt12AdMarkersEligibility
import repository.MediaTrackRepository
import ping.PingTimeCalculator
import app.player.source.LiveChannelSource as ChannelPlayable
import app.player.source.ReplayPlayable as ProgramPlayable
import app.player.source.RecordingSource as RecordingPlayable
import app.player.source.VodMovieItem as VodPlayable
import app.player.source.mediaSourceType
import app.player.source.bufferType
import app.player.source.playbackId
import player.tracking.PlayheadListener
import player.tracking.PositionTracker
import app.player.source.RecordingSource
import schedulers.RxSchedulers
import playback.PlayerControls as DvrPlayer
import playback.PlayerErrorListener
import playback.PlayerListener
import playback.PlayerView2 as PlayerView
import playback.StreamingListener
import playback.StreamingPlayer
import playback.TrackListener
import analytics.events.FastForwardEvent as ProgramAdEvent
import track.selection.TrackSelector2
import tracking.Tracker
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Player controller built on ExoPlayer (media3). Handles starting and stopping playback,
 * track and subtitle selection, IMA ads, tracking and buffering.
 */
@Suppress("DEPRECATION", "TooManyFunctions")
@StabilityInferred(parameters = 0)
class StreamPlayer(
    private val context: Context,
    private val streamSettingsCache: ChannelSessionCache,
    private val trackingHelper: TrackingDispatcher,
    private val startupTimeReporter: StreamStartupTracker,
    private val settingsPrefs: SettingsPrefs,
    private val appPrefs: AppSettings,
    private val connectivityProvider: CacheWarmer,
    private val playerProxyProvider: PlayerProvider,
    private val mediaSourceFactory: MediaSourceBuilder,
    private val imaAdsLoaderFactory: AdsLoaderFactory,
    private val pingTimeCalculator: PingTimeCalculator,
    private val uriProvider: UriBuilderProvider,
    private val variant: DefaultTenantConfig,
    private val adsCompletionUseCase: AdSessionRepository,
    private val latencyMeasurerFactory: LiveLatencyListenerFactory,
    private val bandwidthEstimateListener: BandwidthEstimateListener,
    private val telemetryReporter: PlayerTelemetryListener,
    private val smartBufferManager: PlayerBufferTracker,
    private val updateProgressUseCase: PlayableProgressUpdateUseCase,
    private val adTrackingReporter: AdEventTracker,
    private val adTimeRetriever: AdTimeRetriever,
    private val mediaTrackRepository: MediaTrackRepository,
    private val zTracker: Tracker,
    private val gt12Content: Gt12AdMarkersEligibility,
    private val adsHelper: AdsHelper,
    private val devSettingsHelper: AnalyticsSink,
    private val streamingConfigurationManager: StreamingConfigurationManager,
    private val playbackSdkPlayerFeatureFlag: PlaybackSdkPlayerFeatureFlag,
    private val mediaTrackSelectionHandler: TrackSelector2,
    private val captioningManager: CaptioningManager,
) : Player.Listener, TrackListener, PlayerControls, DvrPlayer {
    // Backing field of streamPropertiesListener. The DRM and crypto branches of
    // handlePlayerErrorCause hand it either a lower-profile StreamProperties or null.
    private var streamListener: StreamPropertiesListener? = null
    private var imaAdsLoader: ImaAdsLoader? = null
    // Null until createPlayer succeeds, and set back to null only by releasePlayer(true). A
    // stop(), or a switch from one channel to another, keeps the same instance and only swaps its
    // media source.
    private var player: ExoPlayer? = null
    private var videoRenderer: PlayerView? = null
    // Filled from the url argument of loadStreamInternal or from setSessionId, and read by
    // selectDefaultAudio. selectSubtitleTrack clears it when it finishes without taking its early
    // return, so a requested language normally lasts for one track refresh.
    private var requestedAudioLanguage: String? = null
    // subtitleLanguage is the stream's own subtitle language from getAudioLanguageFor.
    // subtitleFallback copies the system captioning switch at load time and is cleared once an SDH
    // track has been selected for it.
    private var subtitleLanguage: String? = null
    private var subtitleFallback: Boolean = false
    private var mediaSourceListener: MediaSourceEventListener? = null
    private var debugAnalyticsListener: AnalyticsListener? = null
    private var videoFormatListener: AnalyticsListener? = null
    private var currentMediaSource: MediaSource? = null
    // Makes setAllTracks call notifyContentStarted at most once per session; releasePlayer resets
    // it to false.
    private var contentStarted: Boolean = false
    private var currentStream: Playable? = null
    // Player volume captured by releasePlayer and written back through setSpeed in prepareSource,
    // so a reload keeps a muted or lowered level.
    private var volume: Float? = null
    // Subtitle language handed in through setUrl. selectSubtitleTrack falls back to the saved
    // preference when this is null, and clears it to null when it finishes without taking its
    // early return.
    private var pendingSubtitleLanguage: String? = null
    private var forcedSubtitles: Boolean = false
    // True from the ad LOADED event until SKIPPED, CONTENT_RESUME_REQUESTED or releasePlayer.
    // While true, stopPlayback does not save progress and the READY state does not report content
    // startup.
    private var adPlaying: Boolean = false
    // The content-only source from the last loadStreamInternal, kept so that prepare() can wrap it
    // again with a different ad URL.
    private var streamMediaSource: MediaSource? = null
    private var adCallback: AdCallback? = null
    private var adType: String? = null
    private var adInfo: AdInfo? = null
    // Marks that the crypto-error branch for the NOT_APPLICABLE case has already issued a reload;
    // on the next such error it applies null stream properties instead. stopPlayback resets it to
    // false.
    private var playbackRetried: Boolean = false
    // Latency listener, created only for channels that carry tracking info. It is registered on
    // the player as an analytics listener in loadStreamInternal and removed and nulled by
    // releasePlayer.
    private var watchTrackingInfo: LiveLatencyListener? = null
    private var positionTimer: PositionTracker? = null
    // Chooses which watch URL selectWatchUrl returns. It starts at HIGH and is changed only by
    // updatePreferredBitrate.
    private var preferredBitrate = Bitrate.HIGH
    // Watch position relative to the end of the pre-padding; -1 means not yet known for the
    // current stream.
    private var watchOffset: Long = -1

    // Both a settings change and any connectivity emission lead to updatePreferredBitrate, which
    // reloads only when the bitrate differs and content is playing. Errors from the connectivity
    // stream go to an empty handler.
    init {
        settingsPrefs.addListener {
            updatePreferredBitrate()
        }
        connectivityProvider.observeConnectivity().subscribe({
            updatePreferredBitrate()
        }, {})
    }

    // The no-argument Handler binds to the Looper of the thread that builds this object, and media
    // source events from prepareSource are delivered on that thread.
    private val handler = Handler()
    // streamingListeners is copy-on-write, so a listener may remove itself while being notified.
    // stateListeners is a plain HashSet, so adding to it or removing from it must not happen
    // during one of the notify loops.
    private val streamingListeners = CopyOnWriteArraySet<PlayerListener>()
    private val stateListeners = hashSetOf<StreamingListener>()

    // The field is nulled before release(), so a second call finds null and does nothing.
    private fun releaseImaLoader() {
        imaAdsLoader?.let {
            imaAdsLoader = null
            it.release()
        }
    }

    // Reloads the current stream at position (the offset after pre-padding, which
    // loadStreamInternal adds back) and with requestedAudioLanguage in the url slot.
    // showPreviewOverlay true means no ads source is built, and flaggedAdult true starts playback.
    // Example: with 60000 ms of pre-padding and the player at 90000, position is 30000 and the
    // reload asks the player for 90000 again. Without forceResume, a stream that is playing is
    // left alone.
    private fun retryOrResume(forceResume: Boolean) {
        if (forceResume || !isPlaying) {
            loadStreamInternal(currentStream, true, true, position, requestedAudioLanguage)
        }
    }

    // Reloads the current stream at the current position while it is playing
    private fun resumePlayback() {
        // Unlike retryOrResume this passes showPreviewOverlay false, so an ads source can be built
        // again. It does nothing while paused, buffering or ended.
        if (isPlaying) {
            loadStreamInternal(currentStream, false, true, position, requestedAudioLanguage)
        }
    }

    private fun clearAdView() {
        videoRenderer?.adViewGroup?.removeAllViews()
    }

    // Only channels refresh the ad session. This runs at THIRD_QUARTILE and at SKIPPED, so a
    // skipped ad that passed the third quartile triggers it twice.
    private fun reportAdDone() {
        if (currentStream is ChannelPlayable) {
            RxUtil.subscribeAndForget(adsCompletionUseCase.loadSession())
        }
    }

    // Seeks within a timeshifted channel; unless the timeline is empty,
    // the period offset of the current timeline is subtracted first.
    private fun seekInternal(seekTime: Long) {
        // When the SDK flag is off, the requested time is moved into the current period. Example:
        // seekTime 120000 with a period offset of 20000 gives seekTo(100000). With an empty
        // timeline, or with the flag on, the time is passed unchanged.
        if (!playbackSdkPlayerFeatureFlag.enabled) {
            var offsetPosition = seekTime
            val exoPlayer = player

            if (exoPlayer?.currentTimeline?.isEmpty == false) {
                offsetPosition -= player?.getPeriodOffsetMs() ?: 0L
            }

            player?.seekTo(offsetPosition)
        } else {
            player?.seekTo(seekTime)
        }
    }

    // hasTrack with index 0 selects the first listed track. findPreferredTrack gets the language
    // together with the saved Dolby choice.
    private fun selectDefaultAudio() {
        val audioTracks = getTracks(C.TRACK_TYPE_AUDIO)

        // A single audio track is always selected and its language recorded. With several tracks,
        // the requested language, else the saved preference, is tried, and index 0 is used when
        // nothing matches.
        if (audioTracks.size == 1) {
            hasTrack(C.TRACK_TYPE_AUDIO, 0)
            requestedAudioLanguage = audioTracks[0].languageIso639_1
        } else {
            // A missing request is filled with the saved preference. Because the field is written
            // back, that preference stays in effect until selectSubtitleTrack clears it.
            requestedAudioLanguage = requestedAudioLanguage ?: appPrefs.audioLanguage
            val dolbyTrack = appPrefs.isAudioLanguageDolby
            val preferredTrack = requestedAudioLanguage?.let {
                mediaTrackRepository.findPreferredTrack(audioTracks, it, dolbyTrack)
            }

            if (preferredTrack != null) {
                selectTrack(C.TRACK_TYPE_AUDIO, preferredTrack)
            } else {
                hasTrack(C.TRACK_TYPE_AUDIO, 0)
            }
        }
    }

    @Suppress("LongMethod", "ComplexMethod")
    private fun selectSubtitleTrack() {
        pendingSubtitleLanguage = pendingSubtitleLanguage ?: appPrefs.subtitleLanguage
        forcedSubtitles = appPrefs.isForcedSubtitleSelected
        val sdhSubtitles = appPrefs.isSdhSubtitleSelected
        val subtitleTracks = getTracks(C.TRACK_TYPE_TEXT)
        val sdhTrackIndex = subtitleTracks.indexOfFirst { it.isSDH && it.languageIso639_1 == preferredAudioLanguage }
        val forcedTrackIndex = subtitleTracks.indexOfFirst { it.role == 1 && it.languageIso639_1 == preferredAudioLanguage }

        // With no language from any source and no forced or SDH candidate, nothing is selected and
        // the pending and requested fields are left as they are for the next refresh.
        if (pendingSubtitleLanguage == null && subtitleLanguage == null && forcedTrackIndex == -1 && sdhTrackIndex == -1) {
            return
        }

        // indexOfFirst gives -1 when nothing matches. A null language matches the first track
        // whose language is also null.
        val subtitleIndex = subtitleTracks.indexOfFirst { it.languageIso639_1 == pendingSubtitleLanguage }
        val preferredSubtitleIndex = subtitleTracks.indexOfFirst { it.languageIso639_1 == subtitleLanguage }

        when {
            subtitleIndex != -1 && !forcedSubtitles && !sdhSubtitles -> {
                // Select subtitle only if neither the forced option nor the sdh option is selected
                hasTrack(C.TRACK_TYPE_TEXT, subtitleIndex)
            }

            // Example: stream language "de", forced preference on, but no forced track in the
            // audio language. This branch is taken, and "de" is selected only when
            // forceAutoEnabledSubtitles is set. subtitleLanguage is then nulled, so later
            // refreshes no longer pick it.
            preferredSubtitleIndex != -1 && (!forcedSubtitles || forcedTrackIndex == -1) &&
                (!sdhSubtitles || sdhTrackIndex == -1) -> {
                val shouldSelectForcedTrack = appPrefs.forceAutoEnabledSubtitles
                if (shouldSelectForcedTrack) {
                    hasTrack(C.TRACK_TYPE_TEXT, preferredSubtitleIndex)
                    subtitleLanguage = null
                }
            }

            // Taken whenever a forced track in the audio language exists, whatever the forced
            // preference says.
            forcedSubtitles && forcedTrackIndex != -1 || forcedTrackIndex != -1 -> {
                hasTrack(C.TRACK_TYPE_TEXT, forcedTrackIndex)
            }

            // Clearing subtitleFallback after a successful SDH pick means the captioning fallback
            // applies once per load.
            sdhSubtitles || subtitleFallback -> {
                if (sdhTrackIndex != -1) {
                    hasTrack(C.TRACK_TYPE_TEXT, sdhTrackIndex)
                    subtitleFallback = false
                }
            }
        }

        // Runs after any branch, including one that selected nothing, so the next track change
        // starts again from the saved preferences.
        pendingSubtitleLanguage = null
        requestedAudioLanguage = null
        forcedSubtitles = false
    }

    // Progress is saved before exoPlayer.stop() because position needs the live player. fullStop
    // decides whether the ExoPlayer instance itself is released. currentStream and playbackRetried
    // are reset even when there is no player.
    private fun stopPlayback(fullStop: Boolean) {
        player?.let { exoPlayer ->
            if (!adPlaying) {
                val position = position
                syncPlaybackPosition(position)
                streamSettingsCache.setLastPosition(position)
            }
            telemetryReporter.stopPlayback()
            exoPlayer.stop()
            releasePlayer(fullStop)
            for (listener in streamingListeners) {
                listener.onPlaybackStopped()
            }
        }
        currentStream = null
        playbackRetried = false
    }

    private fun cancelPositionTimer() {
        positionTimer?.stop()
        positionTimer = null
    }

    // Example: player content position 95000 with 5000 ms of pre-padding gives watchOffset 90000.
    // An unknown position (-1) keeps the previous value, and a null stream leaves it unchanged.
    private fun updateWatchOffset() {
        val currentPosition = currentPosition

        currentStream?.let { stream ->
            val streamOffset: Long = stream.prePaddingDuration

            if (currentPosition != -1L) {
                watchOffset = currentPosition - streamOffset
            }
        }
    }

    // The progress update runs on the background scheduler and is observed on the main thread. Its
    // result is discarded. notifyContentComplete passes Long.MAX_VALUE to mark the item as fully
    // watched.
    private fun syncPlaybackPosition(position: Long) {
        currentStream?.let { stream ->
            val updatedPlayable = updateProgressUseCase.updateProgress(stream, position)
            RxUtil.subscribeAndForget(
                updatedPlayable
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.mainThread())
            )
        }
    }

    // The reload through resumePlayback happens only on an actual change and only while playing,
    // so repeated connectivity events on the same network do not restart the stream.
    private fun updatePreferredBitrate() {
        val bitrate = bitrateForNetwork

        if (preferredBitrate != bitrate) {
            Logger.d(PlayerLogTags.tag, "updatePreferredBitrate: ${bitrate.name}")
            preferredBitrate = bitrate
            resumePlayback()
        }
    }

    override fun isBuffering(): Boolean {
        return player?.playbackState == Player.STATE_BUFFERING
    }

    // Timeshift means a channel whose start is seekable. Only then do currentPosition and seekTo
    // use the window-based and period-offset paths.
    private fun isTimeshiftActive(): Boolean {
        return currentStream is ChannelPlayable && (currentStream as ChannelPlayable).hasSeekableStart()
    }

    private fun applyStreamProperties(properties: StreamProperties?) {
        streamPropertiesListener?.onStreamProperties(properties)
    }

    private fun notifyAdStarted() {
        for (stateListener in stateListeners) {
            stateListener.onStart3()
        }
    }

    private fun notifyAdResumed() {
        for (stateListener in stateListeners) {
            stateListener.onResume3()
        }
    }

    private fun notifyContentComplete() {
        syncPlaybackPosition(Long.MAX_VALUE)

        for (stateListener in stateListeners) {
            stateListener.onContentComplete()
        }
    }

    // Called on READY with playWhenReady when no ad is playing, and on CONTENT_RESUME_REQUESTED.
    // Both report content start to the startup tracker before the state listeners get onStop3.
    private fun notifyPlaybackStarted() {
        startupTimeReporter.onContentStarted()

        for (listener in stateListeners) {
            listener.onStop3()
        }
    }

    private fun notifyTrackChanged() {
        for (listener in stateListeners) {
            listener.onReset()
        }
    }

    // Hands this player to every state listener. It runs at the end of every prepareSource and
    // again on the first track list of a session.
    private fun notifyContentStarted() {
        for (listener in stateListeners) {
            listener.onSessionChanged(this)
        }
    }

    // Audio must be chosen before subtitles, because forced and SDH subtitle matching reads the
    // selected audio track's language.
    private fun refreshTracks() {
        selectDefaultAudio()
        selectSubtitleTrack()
        notifyTrackChanged()
    }

    // If the source or player is missing, nothing is prepared and no listener is notified.
    // Otherwise the event listener is added before the source is set, so the first format change
    // is seen. Volume is restored before prepare, the ads loader gets the player after prepare,
    // and listeners are told last.
    private fun prepareSource(mediaSource: MediaSource?, watchPosition: Long?) {
        val exoPlayer = player
        if (mediaSource == null || exoPlayer == null) {
            Logger.e(PlayerLogTags.tag, "Player was not initialized")
            return
        }
        currentMediaSource = mediaSource
        // Shows the surface only while the player has a video track
        val listener = object : MediaSourceEventListener {
            override fun onDownstreamFormatChanged(
                trackType: Int,
                mediaPeriodId: MediaSource.MediaPeriodId?,
                mediaLoadData: MediaLoadData
            ) {
                videoRenderer?.surfaceView?.visibility =
                    if (exoPlayer.hasVideoTrack()) View.VISIBLE else View.GONE
            }
        }
        mediaSource.addEventListener(handler, listener)
        mediaSourceListener = listener

        // The SDK player also needs the asset type (UNKNOWN without a stream) and the stream's
        // ids; a plain ExoPlayer only takes the source.
        if (exoPlayer is PlaybackSdkPlayer) {

            val assetType = currentStream?.mediaSourceType ?: AssetType.UNKNOWN
            exoPlayer.loadMediaSource(
                mediaSource,
                assetType,
                currentStream?.playbackId,
                currentStream?.programId
            )
        } else {
            exoPlayer.setMediaSource(mediaSource)
        }
        val lastKnownVolume = volume
        if (lastKnownVolume != null) {
            setSpeed(lastKnownVolume)
        }
        exoPlayer.prepare()
        imaAdsLoader?.setPlayer(exoPlayer)
        // Watch position in milliseconds, null if no initial seek is needed.
        if (watchPosition != null) {
            seekTo(watchPosition) // seek after prepare
        }
        notifyContentStarted()
        for (listener2 in streamingListeners) {
            listener2.onStreamPrepared()
        }
    }

    // All three lists are emptied and refilled, so tracks from an earlier source never mix in. The
    // first call of a session also signals content start, and every call picks the default tracks
    // again.
    private fun setAllTracks(videoTracks: List<MediaTrack>, audioTracks: List<MediaTrack>, subtitleTracks: List<MediaTrack>) {
        clearTracks()
        mediaTrackRepository.getMutableTracks(C.TRACK_TYPE_AUDIO)?.addAll(audioTracks)
        mediaTrackRepository.getMutableTracks(C.TRACK_TYPE_VIDEO)?.addAll(videoTracks)
        mediaTrackRepository.getMutableTracks(C.TRACK_TYPE_TEXT)?.addAll(subtitleTracks)

        if (!contentStarted) {
            notifyContentStarted()
            contentStarted = true
        }
        refreshTracks()
    }

    // updateWatchOffset runs first, while the player can still report its position. A full stop
    // releases the ExoPlayer and removes the debug and bandwidth listeners, which are only added
    // when a player is created. The format and latency listeners belong to one load and are
    // removed either way, as are the source listener, ad state, IMA loader and tracks.
    private fun releasePlayer(fullStop: Boolean) {
        updateWatchOffset()

        val exoPlayer = player
        // Back-up the volume level - we still want to re-apply it after a stream reload
        volume = exoPlayer?.volume
        clearSubtitles()
        mediaTrackRepository.reset()
        telemetryReporter.release()
        smartBufferManager.release()
        player?.let {
            if (fullStop) {
                it.release()
                debugAnalyticsListener?.let { adListener ->
                    it.removeAnalyticsListener(adListener)
                }
                debugAnalyticsListener = null
                it.removeAnalyticsListener(bandwidthEstimateListener)
                player = null
            }
            videoFormatListener?.let { adListener ->
                it.removeAnalyticsListener(adListener)
            }
            videoFormatListener = null
            watchTrackingInfo?.let { adListener ->
                it.removeAnalyticsListener(adListener)
            }
            watchTrackingInfo = null
        }
        currentMediaSource?.let { mediaSource ->
            mediaSourceListener?.let { mediaSource.removeEventListener(it) }
            currentMediaSource = null
        }
        mediaSourceListener = null
        setAdPlaying(false)
        clearAdView()
        releaseImaLoader()
        contentStarted = false
        clearTracks()
    }

    /**
     * Returns Pair of boolean values:
     * 1 - whether the error was handled (retry or fallback started)
     * 2 - whether the error was already tracked
     */
    @Suppress("ReturnCount")
    private fun handlePlayerErrorCause(error: PlaybackException, cause: Throwable?): Pair<Boolean, Boolean> {
        when (cause) {
            is BehindLiveWindowException -> {
                retryOrResume(true)
                return true to false
            }

            is DrmSession.DrmSessionException -> {
                trackingHelper.trackHit(
                    null,
                    null,
                    Tracking.Category.ERROR,
                    Tracking.TrackingSource.PLAYER,
                    cause.javaClass.simpleName,
                    null,
                    null,
                )

                // Handing lower-profile properties to streamPropertiesListener counts as handled.
                // If none exist, the error is unhandled and onPlayerError releases the player.
                // NOT_APPLICABLE counts as handled and passes null properties.
                return when (streamingConfigurationManager.getLowerStreamStatus(currentStream)) {
                    StreamingConfigurationManager.LowerStreamStatus.LOWER_STREAM_AVAILABLE -> {
                        val capProfileProperty = streamingConfigurationManager.getLowerStreamProperties(currentStream)
                        if (capProfileProperty != null) {
                            applyStreamProperties(capProfileProperty)
                            true to true
                        } else {
                            false to true
                        }
                    }
                    StreamingConfigurationManager.LowerStreamStatus.LOWER_STREAM_NOT_AVAILABLE -> false to true
                    StreamingConfigurationManager.LowerStreamStatus.NOT_APPLICABLE -> {
                        applyStreamProperties(null)
                        true to true
                    }
                }
            }

            is MediaCodec.CryptoException -> {
                trackingHelper.trackHit(
                    null,
                    null,
                    Tracking.Category.ERROR,
                    Tracking.TrackingSource.PLAYER,
                    "${cause.javaClass.simpleName}_${cause.errorCode}",
                    null,
                    null
                )
                // Only these three crypto codes go through the lower-profile decision; any other
                // crypto code simply reloads the stream and counts as handled.
                if (cause.errorCode == MediaCodec.CryptoException.ERROR_NO_KEY ||
                    cause.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION ||
                    cause.errorCode == MediaCodec.CryptoException.ERROR_UNSUPPORTED_OPERATION
                    ) {
                    return when (streamingConfigurationManager.getLowerStreamStatus(currentStream)) {
                        StreamingConfigurationManager.LowerStreamStatus.LOWER_STREAM_AVAILABLE -> {
                            val capProfileProperty = streamingConfigurationManager.getLowerStreamProperties(currentStream)
                            if (capProfileProperty != null) {
                                applyStreamProperties(capProfileProperty)
                                true to true
                            } else {
                                false to true
                            }
                        }
                        StreamingConfigurationManager.LowerStreamStatus.LOWER_STREAM_NOT_AVAILABLE -> false to true
                        StreamingConfigurationManager.LowerStreamStatus.NOT_APPLICABLE -> {
                            // The first crypto error of this kind reloads the stream and sets the
                            // flag, and the next one with the flag set passes null properties to
                            // the listener instead.
                            if (!playbackRetried) {
                                playbackRetried = true
                                retryOrResume(true)
                            } else {
                                applyStreamProperties(null)
                            }
                            true to true
                        }
                    }
                } else {
                    retryOrResume(true)
                    return true to true
                }
            }

            is MediaCodecDecoderException -> {
                retryOrResume(true)
                return true to false
            }

            is HttpDataSource.HttpDataSourceException -> {
                return handleHttpError(cause) to false
            }

            is ArrayIndexOutOfBoundsException -> {
                retryOrResume(true)
                return true to false
            }

            else -> {
                return false to false
            }
        }
    }

    // The error is only reported as handled when at least one registered streaming listener also
    // implements PlayerErrorListener, and each such listener receives it.
    private fun handleHttpError(error: HttpDataSource.HttpDataSourceException): Boolean {
        val streamingErrorListeners: List<PlayerErrorListener> = streamingListeners.filterIsInstance(PlayerErrorListener::class.java)

        if (streamingErrorListeners.isNotEmpty()) {
            for (listener in streamingErrorListeners) {
                listener.onHttpError(error)
            }
            return true
        }
        return false
    }

    private fun notifyAdCallbackStop() {
        adCallback?.onAdStop()
    }

    // Requires setEventListener to have supplied a view first; otherwise player stays null and the
    // following prepareSource logs and returns. A SurfaceView is preferred over a bare Surface.
    // This object is added as the Player.Listener, and debug logging adds one extra analytics
    // listener.
    private fun createPlayer(stream: Playable, loadControl: LoadControl) {
        val surfaceHolder = videoRenderer
        if (surfaceHolder == null) {
            Logger.e(PlayerLogTags.tag, "Invalid initialization of ExoPlayer. Null videoRenderer")
            return
        }
        val createdPlayer: ExoPlayer = playerProxyProvider.createPlayer(loadControl, stream, surfaceHolder)
        player = createdPlayer
        val surfaceView = surfaceHolder.surfaceView
        if (surfaceView != null) {
            createdPlayer.setVideoSurfaceView(surfaceView)
        } else {
            createdPlayer.setVideoSurface(surfaceHolder.surface)
        }
        createdPlayer.addListener(this)

        if (devSettingsHelper.isDebugLoggingEnabled()) {
            debugAnalyticsListener = DebugLoggingAnalyticsListener().also {
                createdPlayer.addAnalyticsListener(it)
            }
        }
        createdPlayer.addAnalyticsListener(bandwidthEstimateListener)
    }

    // Returns -1 with no player, while the duration is unknown (as is common at live start), or
    // for a position below -1. A timeshifted channel reports the window position instead of the
    // content position.
    override val currentPosition: Long
        get() {
            val player: Player = player ?: return -1L
            val position = if (isTimeshiftActive()) contentPosition else player.contentPosition
            return if (getDuration() == C.TIME_UNSET || position < -1) {
                -1L
            } else {
                position
            }
        }

    // Moves this player's streaming-listener registration from the old view to the new one, so
    // only the current view's listener is notified.
    override fun setEventListener(eventListener: PlayerView?) {
        videoRenderer?.streamingListener?.let {
            removeStreamingListener(it)
        }
        videoRenderer = eventListener
        eventListener?.streamingListener?.let {
            addStreamingListener(it)
        }
    }

    var streamPropertiesListener: StreamPropertiesListener?
        get() = streamListener
        set(listener) {
            streamListener = listener
        }

    override fun setEventListener(listener: StreamPropertiesListener?) { streamPropertiesListener = listener }

    // Only a VOD movie names its own subtitles; its forced track's language is the one to enable.
    private fun Playable.getSubtitleLanguage(): String? = (this as? VodPlayable)?.subtitles?.firstOrNull { it.forced }?.language

    override fun load(
        stream: Playable?,
        showPreviewOverlay: Boolean,
        flaggedAdult: Boolean,
        watchPosition: Long,
        url: String?
    ) {
        loadStreamInternal(stream, showPreviewOverlay, flaggedAdult, watchPosition, url)
    }

    override fun removeListener(playerStateListener: PlayerListener) {
        streamingListeners.remove(playerStateListener)
    }

    override fun addListener(playerStateListener: PlayerListener) {
        streamingListeners.add(playerStateListener)
    }

    // Stops the player without releasing it and builds a new ads loader and ads source around
    // streamMediaSource from the last load. Unlike loadStreamInternal, watchPosition is used as
    // given, with no pre-padding added and no -1 mapping. The content id and the ad request both
    // use the same fixed string.
    override fun prepare(ad: String, watchPosition: Long, info: ProgramBaseInfo?) {
        player?.stop()

        Logger.d(PlayerLogTags.tag, "Load additional ads with url $ad and position $watchPosition")

        // release old loader
        releaseImaLoader()
        clearAdView()
        imaAdsLoader = imaAdsLoaderFactory.createAdsLoader(adEventListener, adErrorListener, gt12Content.isEligible(currentStream))
        imaAdsLoader?.setPlayer(player)
        // setup media source for loader
        val adsLoaderProvider = DefaultMediaSourceFactory.AdsLoaderProvider { adsConfiguration ->
            getAdsLoaderForItem(
                adsConfiguration
            )
        }
        val defaultMediaSourceFactory = DefaultMediaSourceFactory(context).apply {
            setAdsLoaderProvider(adsLoaderProvider)
        }
        adTrackingReporter.setContentId("bcff")
        val mediaSource = mediaSourceFactory.createAdsMediaSource(
            Uri.parse(ad),
            defaultMediaSourceFactory,
            streamMediaSource,
            videoRenderer,
            imaAdsLoader
        )
        // prepare media source for Exo
        prepareSource(mediaSource, watchPosition)
        notifyAdCallbackStop()
        zTracker.track(ProgramAdEvent(info?.programId.toString(), info?.cid))
        adTrackingReporter.trackAdRequest("bcff")
    }

    // Any running tracker is stopped before the new one starts. onPlayerStateChanged cancels it
    // again on idle, buffering, pause and end.
    override fun setDrmConfig(positionListener: PlayheadListener) {
        cancelPositionTimer()
        positionTimer = PositionTracker(player, positionListener, live = playbackSdkPlayerFeatureFlag.enabled).also { it.start() }
    }

    // True while playing or buffering outside an ad and not in the paused-ready state that
    // isPrepared describes.
    override val isCasting: Boolean
        get() {
            return (isPlaying || isBuffering()) && !adPlaying && !isPrepared()
        }

    override val isActive2: Boolean
        get() {
            return isPrepared()
        }

    override fun addStreamingListener(e: StreamingListener?) {
        if (e != null) {
            stateListeners.add(e)
        }
    }

    @VisibleForTesting
    fun setAdPlaying(adPlaying: Boolean) {
        this.adPlaying = adPlaying
    }

    // The selector gets the player, the repository and getTrackGroup, so it can find the ExoPlayer
    // group for a track id.
    override fun selectTrack(trackGroup: Int, mediaTrack: MediaTrack?): Boolean {
        return mediaTrackSelectionHandler.selectTrack(trackGroup, mediaTrack, player, mediaTrackRepository, ::getTrackGroup)
    }

    override val isPaused: Boolean
        get() = isPrepared()

    // Does nothing for a null stream or an inactive tenant. Otherwise it ends the previous
    // telemetry, stops the old session, works out the start position and watch URL, builds the
    // content source and an optional ads source, creates the player if needed, attaches the
    // listeners and trackers, and prepares the chosen source.
    fun loadStreamInternal(
        assetEntity: Playable?,
        showPreviewOverlay: Boolean,
        flaggedAdult: Boolean,
        watchPosition: Long,
        url: String?
    ) {
        if (assetEntity == null || !variant.isActive()) {
            return
        }

        telemetryReporter.endPlayback()

        // The player is only kept when switching from one channel to another
        val hasToReleasePlayer = currentStream !is ChannelPlayable ||
            assetEntity !is ChannelPlayable
        val isActive = hasToReleasePlayer
        stopPlayback(isActive)

        currentStream = assetEntity
        // the new stream's position is not known until its player reports one
        watchOffset = -1L

        // Example: watchPosition -1 on a channel with no pre-padding gives 0, and so no seek. The
        // same on a VOD item gives a seek to 0. A position of 30000 with 5000 ms of pre-padding
        // seeks to 35000.
        val relativeWatchPosition = if (watchPosition == -1L) 0L else watchPosition
        val playerWatchPosition = relativeWatchPosition + assetEntity.prePaddingDuration
        val absoluteWatchPosition = if (assetEntity is ChannelPlayable && playerWatchPosition == 0L) {
            // A channel at position 0 starts without an initial seek
            null
        } else {
            playerWatchPosition
        }

        val finalWatchPosition = if (assetEntity is RecordingSource && !assetEntity.recordingInfo.isResumeAllowed) {
            null
        } else {
            absoluteWatchPosition
        }

        // With no watch URL, host is empty and the ping is measured against an empty host.
        val watchUrl: WatchUrl? = assetEntity.selectWatchUrl(preferredBitrate)
        val host: String = watchUrl?.url?.let { uriProvider.builder(it).build().host } ?: ""

        pingTimeCalculator.measure(host)

        if (assetEntity is ChannelPlayable) {
            val trackingInfo: WatchTrackingInfo? = assetEntity.trackingInfo
            watchTrackingInfo = trackingInfo?.let {
                latencyMeasurerFactory.create(it)
            }
        }

        // The buffer settings for this stream's buffer type only reach a new player's load
        // control; a reused channel player keeps its existing one. They are also passed to
        // telemetry.
        val bufferSettings = smartBufferManager.getBufferMs(assetEntity.bufferType)
        Logger.d(PlayerLogTags.tag, "Setting stream using buffer $bufferSettings")

        Logger.d(PlayerLogTags.tag, "Stream url: ${watchUrl?.url}")

        streamMediaSource = mediaSourceFactory.createSource(assetEntity, watchUrl, watchTrackingInfo)

        // No ads are built for a preview overlay, for a stream with ads disabled, or when the
        // playback SDK flag is on. Reloads from retryOrResume also skip them, because they pass
        // showPreviewOverlay true.
        val adMediaSource = if (showPreviewOverlay || !assetEntity.isAdsEnabled || playbackSdkPlayerFeatureFlag.enabled) {
            null
        } else {
            buildAdMediaSource(streamMediaSource)
        }

        if (adMediaSource != null) {
            startupTimeReporter.onAdsExpected()
        }

        // The url parameter is stored as the requested audio language; a null one keeps a language
        // handed over by setSessionId. retryOrResume and resumePlayback pass it back in the same
        // slot when reloading.
        requestedAudioLanguage = url ?: requestedAudioLanguage
        // getAudioLanguageFor returns the stream's subtitle language, not an audio one.
        subtitleLanguage = getAudioLanguageFor(assetEntity)
        subtitleFallback = captioningManager.isEnabled

        if (hasToReleasePlayer || player == null) {
            createPlayer(stream = assetEntity, loadControl = LoadControlFactory.createLoadControl(bufferSettings))
        }

        // The watch answer opens this stream's telemetry session (the stream, its tracking URL);
        // attachPlayer below makes it the active one. The asset kinds carry the telemetry's names.
        telemetryReporter.setPlayable(TelemetryPlayable(assetEntity.playbackId, assetEntity.contentId,
            TelemetryStreamType.valueOf(assetEntity.mediaSourceType.name), null, null))
        telemetryReporter.startWatchTracking(assetEntity.trackingInfo, null)

        // If createPlayer could not build a player, this block is skipped and prepareSource then
        // logs and returns.
        player?.let { player ->
            videoFormatListener = StreamFormatListener(assetEntity.streamType, videoRenderer?.videoFormatDebugOutput).also {
                player.addAnalyticsListener(it)
            }
            // The flaggedAdult argument decides whether playback starts on its own once the player
            // is ready.
            player.setPlayWhenReady(flaggedAdult)
            watchTrackingInfo?.attachPlayer(player)
            telemetryReporter.attachPlayer(player, videoRenderer?.surfaceView, bufferSettings)
            smartBufferManager.attach(player)
        }

        // The ads-wrapped source is used when one was built; otherwise the plain content source.
        prepareSource(adMediaSource ?: streamMediaSource, finalWatchPosition)
        notifyAdCallbackStop()
    }

    override fun setSource(source: AdCallback?) {
        adCallback = source
    }

    private val adErrorListener = AdErrorEvent.AdErrorListener { adEvent -> onAdErrorEvent(adEvent) }
    private val adEventListener = AdEvent.AdEventListener { event -> onAdEventReceived(event) }

    private fun onAdErrorEvent(adErrorEvent: AdErrorEvent) {
        adTrackingReporter.onAdError(adErrorEvent)
    }

    @Suppress("LongMethod")
    private fun onAdEventReceived(adEvent: AdEvent) {
        adTrackingReporter.onAdEvent(adEvent)
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                Logger.d(PlayerLogTags.tag, "AdEvent.AdEventListener -> LOADED")
                setAdPlaying(true)
                telemetryReporter.reportDuration(adEvent.ad?.adId, adEvent.ad.duration.toLong() * 1000)
            }

            AdEvent.AdEventType.STARTED -> {
                Logger.d(PlayerLogTags.tag, "AdEvent.AdEventListener -> STARTED")
                if (adEvent.ad.isSkippable) {
                    imaAdsLoader?.focusSkipButton()
                }
                notifyAdResumed()
                notifyAdStarted()
                telemetryReporter.reportBuffering(
                    adEvent.ad?.adId,
                    adEvent.ad.contentType,
                    adEvent.ad.vastMediaBitrate.toLong() * 1000,
                    adEvent.ad.vastMediaWidth,
                    adEvent.ad.vastMediaHeight
                )
                startupTimeReporter.onAdsStarted()
                if (adsHelper.shouldNotifyAdStart(currentStream, adType, adInfo?.hasChannelAd)) {
                    adCallback?.onAdStart()
                }
            }

            AdEvent.AdEventType.COMPLETED -> {
                telemetryReporter.startSession(adEvent.ad?.adId)
            }

            AdEvent.AdEventType.SKIPPED -> {
                Logger.d(PlayerLogTags.tag, "AdEvent.AdEventListener -> SKIPPED")
                reportAdDone()
                setAdPlaying(false)
                notifyAdCallbackStop()
                telemetryReporter.recordEvent(adEvent.ad?.adId, player?.currentPosition)
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                telemetryReporter.onAdBreakStarted()
            }

            // Ends the ad state and reports content start. For content eligible under gt12Content
            // the IMA loader is released here, so no later ad breaks come from it.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                Logger.d(PlayerLogTags.tag, "AdEvent.AdEventListener -> CONTENT_RESUME_REQUESTED")
                notifyAdCallbackStop()
                adTrackingReporter.reportCurrentAd()
                setAdPlaying(false)
                notifyPlaybackStarted()
                if (gt12Content.isEligible(currentStream)) {
                    releaseImaLoader()
                }
                telemetryReporter.onAdBreakEnded()
                telemetryReporter.resumePlayback()
            }

            AdEvent.AdEventType.THIRD_QUARTILE -> {
                reportAdDone()
            }

            // Only the two listed errorCode values are forwarded to telemetry with the ad data's
            // message; other LOG events are ignored.
            AdEvent.AdEventType.LOG -> {
                val errorCode = adEvent.adData["errorCode"]
                if (errorCode == "402" || errorCode == "400") {
                    telemetryReporter.reportError(errorCode, adEvent.adData["errorMessage"])
                    telemetryReporter.reportState(adEvent.ad?.adId, true)
                }
            }

            else -> {}
        }
    }

    override val bufferedPosition: Long
        get() = player?.bufferedPosition ?: 0

    // While playing, this is the selected audio track's language; otherwise the repository's
    // default audio language.
    override val sessionId: String
        get() {
            return if (isPlaying) audioLanguage else mediaTrackRepository.getDefaultAudioLanguage()
        }

    override fun getTracks(trackTypeId: Int): List<MediaTrack> {
        return mediaTrackRepository.getTracks(trackTypeId)
    }

    override fun onTracksChanged2(videoTracks: List<MediaTrack>, audioTracks: List<MediaTrack>, subtitleTracks: List<MediaTrack>) {
        setAllTracks(videoTracks, audioTracks, subtitleTracks)
    }

    override fun removeStreamingListener(e: StreamingListener?) {
        stateListeners.remove(e)
    }

    // Same as isCasting except that an ad must be playing. release2 calls play() only in that
    // case.
    override val isActive: Boolean
        get() = (isPlaying || isBuffering()) && adPlaying && !isPrepared()

    // Reads playWhenReady and defaults to true with no player, so isPlaying is true only for READY
    // with playWhenReady set.
    override val isLive: Boolean
        get() = player?.playWhenReady ?: true

    // Refreshes watchOffset on each read. When the player has no position it returns the last
    // known value, or -1 for a fresh stream.
    override val position: Long
        get() {
            updateWatchOffset()
            return watchOffset
        }

    override fun getTrackIndex(trackType: Int): Int {
        return mediaTrackRepository.getSelectedIndex(trackType)
    }

    override fun getDuration(): Long {
        return player?.duration ?: C.TIME_UNSET
    }

    override val type: StreamingPlayer.SessionType
        get() = StreamingPlayer.SessionType.LOCAL

    // The argument is written to the player's volume; prepareSource uses this to restore the saved
    // level.
    override fun setSpeed(speed: Float) {
        player?.volume = speed
    }

    override val audioLanguage: String
        get() = mediaTrackRepository.getAudioLanguage()

    // The track is marked unavailable in the repository and state listeners are told the track
    // list changed.
    override fun onTrackError(trackType: Int, id: String) {
        mediaTrackRepository.markTrackUnavailable(trackType, id)
        notifyTrackChanged()
    }

    // Returns false when the repository has no list for the type. An index out of range passes a
    // null track to selectTrack, so the result then comes from the selector.
    override fun hasTrack(trackType: Int, trackId: Int): Boolean {
        Logger.d(PlayerLogTags.tag, "setSelectedTrack: $trackType, $trackId")
        val availableTracks = mediaTrackRepository.getMutableTracks(trackType) ?: return false

        val track = if (trackId in availableTracks.indices) {
            availableTracks[trackId]
        } else {
            null
        }

        return selectTrack(trackType, track)
    }

    override val isPlaying: Boolean
        get() = player?.let {
            it.playbackState == Player.STATE_READY && isLive
        } ?: false

    override fun isExternalPlayback(): Boolean {
        return false
    }

    @Suppress("EmptyFunctionBlock")
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Logger.exception(PlayerLogTags.tag, "onPlayError", error)

        val cause = error.cause
        Logger.d(PlayerLogTags.tag, "onPlayerError -> cause: ${cause?.javaClass?.simpleName}")

        val (makeRetry, errorTracked) = handlePlayerErrorCause(error, cause)

        if (!errorTracked) {
            val exceptionName = cause?.javaClass?.simpleName ?: error.javaClass.simpleName
            trackingHelper.trackHit(
                null,
                null,
                Tracking.Category.ERROR,
                Tracking.TrackingSource.PLAYER,
                exceptionName,
                null,
                emptyMap()
            )
        }

        if (!makeRetry) {
            // There's some problem with player or stream
            releasePlayer(true)
            for (listener in streamingListeners) {
                listener.onSeekCompleted()
            }
        }
    }

    override fun release2() {
        if (isActive) {
            play()
        }
    }

    // IDLE and BUFFERING report 0 and buffering. READY reports the content bitrate (NO_VALUE
    // without a video format) and the buffered duration when no ad is playing, then play or pause.
    // ENDED saves completion before listeners hear of the end. The position tracker is cancelled
    // in every state except READY while playing.
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                Logger.d(PlayerLogTags.tag, "onPlayerStateChanged -> onPlayerIdle")
                cancelPositionTimer()
                for (listener in streamingListeners) {
                    listener.onPlaybackState(0)
                }
            }
            Player.STATE_BUFFERING -> {
                Logger.d(PlayerLogTags.tag, "onPlayerStateChanged -> onPlayerBuffering")
                cancelPositionTimer()
                for (listener in streamingListeners) {
                    listener.onBuffering()
                }
            }
            Player.STATE_READY -> {
                Logger.d(PlayerLogTags.tag, "onPlayerStateChanged -> " + (if (playWhenReady) "onPlayerIsPlaying" else "onPlayerPaused"))
                if (!adPlaying) {
                    player?.let { exoPlayer ->
                        startupTimeReporter.onContentReady(
                            exoPlayer.videoFormat?.bitrate ?: Format.NO_VALUE,
                            exoPlayer.totalBufferedDuration
                        )
                    }
                }

                if (playWhenReady) {
                    for (listener in streamingListeners) {
                        listener.onPlaybackStarted()
                    }

                    if (!adPlaying) {
                        notifyAdCallbackStop()
                        notifyPlaybackStarted()
                    }
                } else {
                    cancelPositionTimer()
                    for (listener in streamingListeners) {
                        listener.onPlaybackPaused()
                    }
                }
            }
            Player.STATE_ENDED -> {
                Logger.d(PlayerLogTags.tag, "onPlayerStateChanged -> onPlayerFinished")
                notifyContentComplete()
                cancelPositionTimer()
                for (listener in streamingListeners) {
                    listener.onPlaybackEnded()
                }
            }
        }
    }

    // Only user seeks save progress; other discontinuity reasons are ignored.
    override fun onPositionDiscontinuity(reason: Int) {
        when (reason) {
            Player.DISCONTINUITY_REASON_SEEK -> {
                syncPlaybackPosition(position)
            }
        }
    }

    // Ad markers are recomputed on each timeline change unless the current stream has ads
    // disabled. With no current stream the check passes, and only a missing player stops it.
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (currentStream?.isAdsEnabled == false) return

        val exoPlayer = player ?: return

        val adMarkers = adTimeRetriever.getAdMarkers(exoPlayer, timeline)

        stateListeners.forEach {
            it.onSpeedsAvailable(adMarkers)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        onTracksChanged2(
            tracks.mediaTracksOfType(C.TRACK_TYPE_VIDEO),
            tracks.mediaTracksOfType(C.TRACK_TYPE_AUDIO),
            tracks.mediaTracksOfType(C.TRACK_TYPE_TEXT)
        )
    }

    // Progress is saved after playWhenReady is cleared, using the position of the moment of the
    // pause.
    override fun pause() {
        player?.setPlayWhenReady(false)
        telemetryReporter.onPause()
        syncPlaybackPosition(position)
    }

    // Loads and then forces playWhenReady on, whatever flaggedAdult asked for.
    override fun play(stream: Playable?, showPreviewOverlay: Boolean, flaggedAdult: Boolean, watchPosition: Long, url: String?) {
        load(stream, showPreviewOverlay, flaggedAdult, watchPosition, url)
        play()
    }

    override fun play() {
        player?.setPlayWhenReady(true)
        telemetryReporter.startPlayback()
    }

    /** The player's volume, 0 (muted) to 100, as the cast session gives the receiver's. */
    override fun getVolume(): Int {
        // Example: volume 0.5 gives 50. With no player the default of 1 gives 100.
        return ((player?.volume ?: 1f) * 100).toInt()
    }

    // Gives -1 when no position is available. With the SDK flag on, a player that is not a
    // PlaybackSdkPlayer also gives -1.
    override val contentPosition: Long
        get() {
            return if (playbackSdkPlayerFeatureFlag.enabled) {
                (player as? PlaybackSdkPlayer)?.getContentPosition()
            } else {
                player?.getWindowPositionMs()
            } ?: -1L
        }

    // True only for READY with playWhenReady off, which is the paused state; isPaused uses the
    // same check.
    override fun isPrepared(): Boolean {
        val player = this.player
        val playWhenReady = this.player?.playWhenReady ?: false
        return player != null &&
            player.playbackState == Player.STATE_READY &&
            !playWhenReady
    }

    // Plain seeks go straight to ExoPlayer; only timeshifted channels go through the period-offset
    // handling.
    override fun seekTo(position: Long) {
        if (isTimeshiftActive()) {
            // if dvr stream is playing and its timeshift is available.
            seekInternal(position)
        } else {
            player?.seekTo(position)
        }
    }

    override fun release() {
        stopPlayback(true)
    }

    // Stored as the pending subtitle language, which the next selectSubtitleTrack uses ahead of
    // the saved preference.
    override fun setUrl(url: String) {
        pendingSubtitleLanguage = url
    }

    override fun getPlayWhenReady(): Boolean = player?.playWhenReady ?: false

    // Unlike release(), this keeps the ExoPlayer instance for the next load.
    override fun stop() = stopPlayback(false)

    override fun saveState() = syncPlaybackPosition(position)

    // The session id of this player is its audio language (see sessionId); a handed-over one is asked for when the stream reloads.
    override fun setSessionId(sessionId: String?) {
        requestedAudioLanguage = sessionId
    }

    override fun onResume() = updatePreferredBitrate()

    // true always reloads at the current position; false reloads only when not playing.
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        retryOrResume(playWhenReady)
    }

    // Ready means the player knows a duration; with no player the duration is TIME_UNSET, so this
    // is false.
    override val isReady: Boolean
        get() = getDuration() != C.TIME_UNSET

    // A new loader is created and given the player before the source is built. An ad URL is used
    // only when the stream has a video ad with a non-empty VAST URL, and then the request and
    // playback are tracked. Otherwise the factory gets a null URI together with the loader.
    private fun buildAdMediaSource(streamSource: MediaSource?): MediaSource? {
        // create loader
        imaAdsLoader = imaAdsLoaderFactory.createAdsLoader(adEventListener, adErrorListener, gt12Content.isEligible(currentStream))
        imaAdsLoader?.setPlayer(player)

        val adsLoaderProvider = DefaultMediaSourceFactory.AdsLoaderProvider { adsConfiguration ->
            getAdsLoaderForConfig(
                adsConfiguration
            )
        }
        val defaultMediaSourceFactory = DefaultMediaSourceFactory(context).apply {
            setAdsLoaderProvider(adsLoaderProvider)
        }

        adInfo = adsHelper.getAdInfo(currentStream)
        val adMediaUrl = if (adsHelper.hasVideoAd(currentStream)) {
            adType = adInfo?.videoAdType
            val vastUrl = adInfo?.vastUrl
            adTrackingReporter.setContentId(adType)

            if (!vastUrl.isNullOrEmpty()) {
                adTrackingReporter.trackAdRequest("preroll")
                adTrackingReporter.trackAdPlayback(currentStream, adType)
                vastUrl
            } else {
                null
            }
        } else {
            null
        }

        Logger.d(PlayerLogTags.tag, "Build ads media source: $adMediaUrl")
        return mediaSourceFactory.createAdsMediaSource(
            adMediaUrl?.let { Uri.parse(it) },
            defaultMediaSourceFactory,
            streamSource,
            videoRenderer,
            imaAdsLoader
        )
    }

    // The config is ignored and the loader in the field when the factory asks is returned, so
    // releasing the loader first yields null.
    @Suppress("UnusedPrivateMember")
    private fun getAdsLoaderForConfig(@Suppress("UNUSED_PARAMETER") config: MediaItem.AdsConfiguration?): ImaAdsLoader? {
        return imaAdsLoader
    }

    private fun clearTracks() {
        mediaTrackRepository.clear()
    }

    private fun clearSubtitles() {
        videoRenderer?.textOutput?.setCues(null)
    }

    @Suppress("UnusedPrivateMember")
    private fun getAdsLoaderForItem(@Suppress("UNUSED_PARAMETER") adsConfiguration: MediaItem.AdsConfiguration): ImaAdsLoader? {
        return imaAdsLoader
    }

    // A developer override wins for every stream kind. Otherwise all four kinds call
    // getSubtitleLanguage, so only a VOD movie's forced subtitle gives a value and other streams
    // get null.
    private fun getAudioLanguageFor(m: Playable?): String? {
        return if (devSettingsHelper.isSubtitleLanguageOverridden()) {
            devSettingsHelper.getSubtitleLanguageOverride()
        } else when (m) {
            is ChannelPlayable -> {
                m.getSubtitleLanguage()
            }

            is ProgramPlayable -> {
                m.getSubtitleLanguage()
            }

            is RecordingPlayable -> {
                m.getSubtitleLanguage()
            }

            is VodPlayable -> {
                m.getSubtitleLanguage()
            }

            else -> {
                null
            }
        }
    }

    // Wi-Fi uses the Wi-Fi bitrate setting and every other connection the mobile one.
    private val bitrateForNetwork: Bitrate
        get() {
            val settings: SettingsInfo = settingsPrefs.load()
            return if (connectivityProvider.isWifi()) {
                settings.wifiBitrate!!
            } else {
                settings.mobileBitrate!!
            }
        }

    // Language of the currently selected audio track; forced and SDH subtitle matching depend on
    // it.
    private val preferredAudioLanguage: String?
        get() = mediaTrackRepository.getSelectedTrack(C.TRACK_TYPE_AUDIO)?.languageIso639_1

    // Cues are shifted before being shown. clearSubtitles passes null to the same text output.
    override fun onCues(cues: MutableList<Cue>) {
        val offsetCues: MutableList<Cue> = offsetCues(cues)
        videoRenderer?.textOutput?.setCues(offsetCues)
    }

    // Moves every fractional cue line slightly down, keeping its text, alignment and size.
    private fun offsetCues(cues: MutableList<Cue>): MutableList<Cue> {
        val positionOffsetFraction = 0.1f
        // Only text, alignment, line and size are copied. Each fractional line moves by 0.1 of the
        // viewport, so 0.8 becomes 0.9; other lines keep their value and type. A null text becomes
        // an empty string.
        return cues.map { cue ->
            val position = Cue.Builder()
                .setText(cue.text ?: "")
                .setTextAlignment(cue.textAlignment)
                .setLine(
                    if (cue.lineType == Cue.LINE_TYPE_FRACTION) cue.line + positionOffsetFraction else cue.line,
                    cue.lineType
                )
                .also {
                    if (cue.size != Cue.DIMEN_UNSET) {
                        it.setSize(cue.size)
                    }
                }.build()
            position
        }.toMutableList()
    }

    // Scans the current track groups by id. Returns null with no player or when no group id
    // matches.
    private fun getTrackGroup(id: String): TrackGroup? {
        player?.let {
            for (idx in 0 until it.currentTracks.groups.size) {
                val group = it.currentTracks.groups[idx]
                if (group.mediaTrackGroup.id.equals(id)) {
                    return group.mediaTrackGroup
                }
            }
        }
        return null
    }
}
