/*
 * Wraps an ExoPlayer built by a factory and turns its analytics callbacks and IMA ad events into
 * calls on one PlayerEventListener. The player is created lazily on first access. At creation this
 * object is registered as analytics, ad-event and ad-error listener, and a PositionReporter is
 * wired whose reports are forwarded. playItem loads an item and sets track preferences. Later
 * callbacks (onTimelineChanged, onPlaybackStateChanged, onTracksChanged) apply a deferred startup
 * seek, auto-select captions once per item and cache track lists so the listener hears only
 * changes. Every forward is skipped while no listener is set, so setListener should come before
 * playback.
 */
package com.lanvonex.playbacksdk.media

import android.util.Log
import android.view.Surface
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager

import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

import app.player.ExoPlayerFactory
import app.player.LoadControlFactory
import app.player.MediaItemMapper
import app.player.getPeriodOffsetMs
import app.player.getSelectedTrack
import app.player.getSupportedTracks
import app.player.getWindowPositionMs
import app.playback.media.isRecentTimestamp
import app.playback.psid.IndexedPsidItem
import app.playback.psid.PlaybackProgress
import ad.tracking.AdRequest
import ad.tracking.AdWithDetails
import ad.tracking.AdWithDuration
import ad.tracking.AdWithElapsed
import ad.tracking.AdWithPosition
import ad.tracking.AdWithSkippable

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import com.lanvonex.playbacksdk.PlayerEventListener

class ExoPlayerAdapter(
    private val exoPlayerFactory: ExoPlayerFactory,
    private val captioningManager: CaptioningManager?,
) : AnalyticsListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
    /**
     * Creation is deferred until this property is first read, and almost every member reads it,
     * including the getters. The ad view provider returns whatever viewGroup holds at the moment
     * it is asked, so a later setViewGroup is still seen.
     */
    val player: ExoPlayer by lazy {
        exoPlayerFactory
            .createPlayer(
                loadControl = LoadControlFactory.createLoadControl(LOAD_BUFFER_DURATION_MS),
                adViewProvider = AdViewProvider { viewGroup },
                adErrorListener = this,
                adEventListener = this,
            )
            .also {
                it.addAnalyticsListener(this)
                // Each report reaches the listener twice: once as it is, and once wrapped in
                // MediaItemSettings with the report's psid, three true flags and default
                // PlaybackSettings.
                playerHolder = PositionReporter(it) { report ->
                    playbackListener?.onPlaybackInfo(report)
                    playbackListener?.onPlaybackStateChanged(
                        MediaItemSettings(report.psid, true, true, true, PlaybackSettings())
                    )
                }
            }
    }

    /**
     * Assigned only inside the player initializer, so it stays null until player is first read.
     */
    private var playerHolder: PositionReporter? = null
    private var currentItem: MediaItem2? = null
    private var playbackListener: PlayerEventListener? = null
    /**
     * Cached results of onTracksChanged. The audio and text entries are compared with fresh values
     * so the listener fires only on a change, while the video entries are overwritten every time
     * and served as they are by the video getters.
     */
    private var videoTracks: List<MediaTrack2>? = null
    private var selectedVideoTrack: MediaTrack2? = null
    private var availableAudioTracks: List<MediaTrack2>? = null
    private var selectedAudioTrack: MediaTrack2? = null
    private var availableSubtitlesTracks: List<MediaTrack2>? = null
    private var selectedSubtitlesTrack: MediaTrack2? = null
    private var viewGroup: ViewGroup? = null
    /**
     * Reset in playItem so the SDH caption check runs once, on the first STATE_READY of each item.
     */
    private var captionsChecked: Boolean = false
    /**
     * Startup position in milliseconds held back until the timeline reports a source update.
     */
    private var pendingSeekPosition: Long? = null
    /**
     * Raised by a seek discontinuity and cleared on the next STATE_READY, where the settled
     * position is reported.
     */
    private var seekPending: Boolean = false
    private var surfaceView: SurfaceView? = null

    /**
     * Coarse state derived from player callbacks through updateState; starts as STOPPED.
     */
    private var state: PlaybackState = PlaybackState.STOPPED

    /**
     * Tells the listener the player is prepared, then acts only when system captioning is on and
     * no text track is selected. It picks the first supported text track whose role is CAPTION and
     * whose locale equals the selected audio track's locale. Example: with "de" audio selected and
     * text tracks [de SUBTITLE, de CAPTION], the de CAPTION track is chosen. A null
     * captioningManager counts as disabled, and no selected audio track or no match leaves the
     * selection unchanged.
     */
    private fun maybeEnableSdhCaptions() {
        playbackListener?.onPlayerPrepared()
        val systemCaptioningEnabled = captioningManager?.isEnabled == true
        Log.d(TAG, "System captions status: $systemCaptioningEnabled")

        if (systemCaptioningEnabled && getSelectedSubtitlesTrack() == null) {
            player.currentTracks
                .getSelectedTrack(C.TRACK_TYPE_AUDIO)
                ?.let { audioTrack ->
                    getSubtitleTracks().firstOrNull { textTrack ->
                        textTrack.role == TrackRole.CAPTION && textTrack.locale ==
                            audioTrack.locale
                    }?.let { sdhTrack ->
                        val language = audioTrack.locale
                        Log.d(
                            TAG,
                            "Auto enabling SDH subtitles track: $sdhTrack for language: $language"
                        )
                        selectTrack(C.TRACK_TYPE_TEXT, sdhTrack)
                    }
                }
        }
    }

    /**
     * Sends only on a real change, so repeated READY callbacks are not resent. Buffered duration
     * is clamped to fit an Int, e.g. 3_000_000_000 ms becomes Int.MAX_VALUE. The bitrate is -1
     * when there is no video format, and psid is an empty string when no item is loaded.
     */
    private fun updateState(newState: PlaybackState) {
        if (newState != state) {
            state = newState
            val buffered = player.totalBufferedDuration
            playbackListener?.onPlaybackError(
                PlaybackProgress(
                    psid = currentItem?.psid ?: "",
                    state = state,
                    position = player.currentPosition,
                    minValue =
                        if (buffered > Int.MAX_VALUE) Int.MAX_VALUE else buffered.toInt(),
                    maxValue = player.videoFormat?.bitrate ?: -1,
                )
            )
        }
    }

    /**
     * Walks the groups in order and returns the first group of trackType holding a format whose id
     * equals trackId, paired with that format's index. If several formats share an id, the first
     * wins; null means no match.
     */
    private fun findTrackGroup(trackType: @C.TrackType Int, trackId: String): Pair<TrackGroup, Int>? {
        player.currentTracks.groups.indices.forEach { index ->
            val trackGroup = player.currentTracks.groups[index]
            if (trackGroup.type == trackType) {
                for (i in 0 until trackGroup.mediaTrackGroup.length) {
                    if (trackId == trackGroup.getTrackFormat(i).id)
                        return trackGroup.mediaTrackGroup to i
                }
            }
        }
        return null
    }

    /**
     * Per-item flags are reset before loading. The startup position is scaled by 1000 to
     * milliseconds, e.g. 12.5 becomes 12500.
     */
    fun playItem(item: MediaItem2) {
        currentItem = item
        captionsChecked = false
        pendingSeekPosition = null
        val exoMediaItem = MediaItemMapper.toMediaItem(item)
        val startupPosition = item.startupPosition
        if (startupPosition == null) {
            player.setMediaItem(exoMediaItem)
        } else if (isRecentTimestamp(startupPosition)) {
            pendingSeekPosition = (startupPosition * 1000).toLong()
            player.setMediaItem(exoMediaItem)
        } else {
            player.setMediaItem(
                exoMediaItem,
                (startupPosition * 1000).toLong(),
            )
        }
        playbackListener?.onMediaItemChanged(item)
        // With no preferred subtitle language the whole text type is disabled. It stays disabled
        // until selectTrack re-enables it. The preferred audio language is set in both cases, even
        // when null.
        player.trackSelectionParameters.buildUpon()
            .apply {
                if (item.preferredSubtitlesLanguage != null) {
                    setPreferredTextLanguage(item.preferredSubtitlesLanguage)
                } else {
                    setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                }

                setPreferredAudioLanguage(item.preferredAudioLanguage)
            }
            .build()
            .also { player.trackSelectionParameters = it }
        // Prepared first; autoplay then decides whether playback starts once the player is ready.
        player.prepare()
        player.playWhenReady = item.autoplay
        playbackListener?.onMediaChanged(Media(item.assetType))
    }

    fun setVideoSurface(surface: Surface) {
        player.setVideoSurface(surface)
    }

    fun setVideoSurfaceView(surfaceView: SurfaceView) {
        this.surfaceView = surfaceView
        player.setVideoSurfaceView(surfaceView)
    }

    fun setVolume(volume: Float) {
        player.volume = volume
    }

    fun setListener(listener: PlayerEventListener) {
        playbackListener = listener
    }

    /**
     * Read live from the current tracks, unlike getVideoTracks, which returns the list cached by
     * onTracksChanged and is null before that callback first runs.
     */
    fun getAudioTracks(): List<MediaTrack2> {
        return player.currentTracks.getSupportedTracks(C.TRACK_TYPE_AUDIO)
    }

    fun getSubtitleTracks(): List<MediaTrack2> {
        return player.currentTracks.getSupportedTracks(C.TRACK_TYPE_TEXT)
    }

    fun getVideoTracks(): List<MediaTrack2>? {
        return videoTracks
    }

    fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    fun getState(): PlaybackState {
        return state
    }

    fun getDuration(): Long {
        return player.duration
    }

    fun getPlayWhenReady(): Boolean {
        return player.playWhenReady
    }

    fun getBufferedPosition(): Long {
        return player.getWindowPositionMs()
    }

    fun getSelectedAudioTrack(): MediaTrack2? {
        return player.currentTracks.getSelectedTrack(C.TRACK_TYPE_AUDIO)
    }

    fun getSelectedSubtitlesTrack(): MediaTrack2? {
        return player.currentTracks.getSelectedTrack(C.TRACK_TYPE_TEXT)
    }

    fun getSelectedVideoTrack(): MediaTrack2? {
        return selectedVideoTrack
    }

    /**
     * Forwards the IMA error number and message with the current psid; dropped when no item is
     * loaded.
     */
    override fun onAdError(adError: AdErrorEvent) {
        currentItem?.psid?.let { psid ->
            playbackListener?.onPositionUpdate(
                IndexedPsidItem(
                    psid = psid,
                    index = adError.error.errorCode.errorNumber,
                    label = adError.error.message,
                ),
            )
        }
    }

    /**
     * Each handled type leads to listener calls tagged with the current psid, and types not listed
     * are ignored. All branches except LOG skip the call when no item is loaded.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                currentItem?.psid?.let { psid ->
                    playbackListener?.onError(
                        AdWithPosition(
                            psid = psid,
                            adId = adEvent.ad.adId,
                            position = adEvent.ad.duration.toLong(),
                        )
                    )
                }
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                currentItem?.psid?.let { psid ->
                    playbackListener?.onSessionStarted(psid)
                }
            }

            // Two listener calls in a row, both with the same psid.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                currentItem?.psid?.let { psid ->
                    playbackListener?.onSessionEnded(psid)
                }
                currentItem?.psid?.let { psid ->
                    playbackListener?.onSessionIdChanged(psid)
                }
            }

            AdEvent.AdEventType.STARTED -> {
                currentItem?.psid?.let {
                    playbackListener?.onSeek(
                        AdWithDetails(
                            psid = it,
                            adId = adEvent.ad.adId,
                            type = adEvent.ad.contentType,
                            timestamp = adEvent.ad.vastMediaBitrate * 1000L,
                            count = adEvent.ad.vastMediaHeight,
                            index = adEvent.ad.vastMediaWidth
                        )
                    )
                }
            }

            AdEvent.AdEventType.THIRD_QUARTILE -> {
                val adItemType = currentItem?.assetType ?: AssetType.LIVE
            }

            AdEvent.AdEventType.COMPLETED -> {
                currentItem?.psid?.let {
                    playbackListener?.onVideoSizeChanged(
                        AdRequest(
                            psid = it,
                            adId = adEvent.ad.adId,
                        )
                    )
                }
            }

            // Reacts only to errorCode values "402" or "400". The string comparison guarantees the
            // later toInt cannot fail. Both calls fall back to an empty psid when no item is
            // loaded.
            AdEvent.AdEventType.LOG -> {
                val error = adEvent.adData["errorCode"]
                if (error == "402" || error == "400") {
                    playbackListener?.onPositionUpdate(
                        args = IndexedPsidItem(
                            psid = currentItem?.psid ?: "",
                            index = error.toInt(),
                            label = adEvent.adData["errorMessage"],
                        ),
                    )
                    playbackListener?.onPlaybackReady(
                        AdWithSkippable(
                            psid = currentItem?.psid ?: "",
                            adId = adEvent.ad.adId,
                            skippable = true
                        )
                    )
                }
            }

            // The content player's position is read at the moment the skip event arrives.
            AdEvent.AdEventType.SKIPPED -> {
                currentItem?.psid?.let {
                    playbackListener?.onStateChanged(
                        AdWithDuration(
                            psid = it,
                            adId = adEvent.ad.adId,
                            duration = player.currentPosition,
                        )
                    )
                }
            }

            AdEvent.AdEventType.PAUSED -> {
                currentItem?.psid?.let {
                    playbackListener?.onEnded(
                        AdWithElapsed(
                            psid = it,
                            adId = adEvent.ad.adId,
                            elapsed = player.currentPosition
                        )
                    )
                }
            }

            else -> {
            }
        }
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        playbackListener?.onDrmKeysLoaded(eventTime)
    }

    /**
     * Stopping while READY means paused. Other states are left to onPlaybackStateChanged.
     */
    override fun onIsPlayingChanged(
        eventTime: AnalyticsListener.EventTime,
        isPlaying: Boolean,
    ) {
        when {
            isPlaying -> updateState(PlaybackState.PLAYING)
            player.playbackState == Player.STATE_READY -> updateState(PlaybackState.PAUSED)
        }
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
        playbackListener?.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
        playbackListener?.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
        playbackListener?.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
    }

    /**
     * The caption check runs first, then the post-seek position report, then the state mapping.
     * READY maps to PAUSED here, and onIsPlayingChanged moves it to PLAYING; IDLE and ENDED both
     * map to STOPPED.
     */
    override fun onPlaybackStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackState: Int,
    ) {
        if (playbackState == Player.STATE_READY && !captionsChecked) {
            captionsChecked = true
            maybeEnableSdhCaptions()
        }
        if (seekPending && playbackState == Player.STATE_READY) {
            seekPending = false
            playbackListener?.onPositionChanged(player.currentPosition)
        }
        when (playbackState) {
            Player.STATE_IDLE -> updateState(PlaybackState.STOPPED)
            Player.STATE_READY -> updateState(PlaybackState.PAUSED)
            Player.STATE_BUFFERING -> updateState(PlaybackState.BUFFERING)
            Player.STATE_ENDED -> updateState(PlaybackState.STOPPED)
        }
    }

    override fun onPlayerError(
        eventTime: AnalyticsListener.EventTime,
        error: PlaybackException,
    ) {
        // After falling behind the live window, playback recovers by jumping to the default
        // position and preparing again. The error is forwarded either way.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            player.seekToDefaultPosition()
            player.prepare()
        }
        playbackListener?.onTextInfo(
            IndexedPsidItem(
                psid = currentItem?.psid ?: "",
                index = error.errorCode,
                label = error.message,
            )
        )
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Only seeks raise the flag; other discontinuity reasons such as automatic transitions
        // leave it alone.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            seekPending = true
        }
    }

    override fun onTimelineChanged(
        eventTime: AnalyticsListener.EventTime,
        reason: Int,
    ) {
        super.onTimelineChanged(eventTime, reason)
        // Only source updates apply the deferred seek. The field is cleared before seekTo so the
        // seek runs once.
        if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
            pendingSeekPosition?.let {
                pendingSeekPosition = null
                seekTo(it)
            }
        }
    }

    override fun onTracksChanged(
        eventTime: AnalyticsListener.EventTime,
        tracks: Tracks,
    ) {
        videoTracks = tracks.getSupportedTracks(C.TRACK_TYPE_VIDEO)
        selectedVideoTrack = tracks.getSelectedTrack(C.TRACK_TYPE_VIDEO)

        // Change detection relies on MediaTrack2 equality. Reassigning the cache inside the check
        // keeps unchanged lists from re-notifying.
        tracks.getSupportedTracks(C.TRACK_TYPE_AUDIO).apply {
            if (this != availableAudioTracks) {
                Log.d(TAG, "onTracksChanged availableAudioTracks changed $this")
                availableAudioTracks = this
                playbackListener?.onVideoTracksChanged(this)
            }
        }
        tracks.getSupportedTracks(C.TRACK_TYPE_TEXT).apply {
            if (this != availableSubtitlesTracks) {
                Log.d(TAG, "onTracksChanged availableSubtitlesTracks changed $this")
                availableSubtitlesTracks = this
                playbackListener?.onTextTracksChanged(this)
            }
        }
        tracks.getSelectedTrack(C.TRACK_TYPE_AUDIO).apply {
            if (this != selectedAudioTrack) {
                Log.d(TAG, "onTracksChanged selectedAudioTrack changed $this")
                selectedAudioTrack = this
                // The listener gets the selection re-read from player.currentTracks, not from the
                // tracks argument. A selection that becomes null is stored but not reported.
                getSelectedAudioTrack()?.let { track ->
                    playbackListener?.onTrackSelected(track)
                }
            }
        }
        tracks.getSelectedTrack(C.TRACK_TYPE_TEXT).apply {
            if (this != selectedSubtitlesTrack) {
                Log.d(TAG, "onTracksChanged selectedSubtitlesTrack changed $this")
                selectedSubtitlesTrack = this
                // Unlike audio, a null text selection is reported too, so turning subtitles off is
                // heard.
                playbackListener?.onTrackChanged(this)
            }
        }
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        playbackListener?.onStatusCode(format.bitrate)
    }

    fun setPlayWhenReady(value: Boolean) {
        player.playWhenReady = value
    }

    /**
     * Because player is lazy, calling this before any other use creates a player only to release
     * it.
     */
    fun release() {
        player.removeAnalyticsListener(this)
        player.release()
    }

    fun clearListener() {
        playbackListener = null
    }

    /**
     * With a non-empty timeline the period offset is subtracted. Example: offset 10000 and
     * seekTo(25000) gives player.seekTo(15000). On an empty timeline the position is passed as is.
     */
    fun seekTo(positionMs: Long) {
        if (player.currentTimeline.isEmpty) {
            player.seekTo(positionMs)
        } else {
            player.seekTo(positionMs - player.getPeriodOffsetMs())
        }
    }

    fun setViewGroup(viewGroup: ViewGroup) {
        this.viewGroup = viewGroup
    }

    /**
     * Audio cannot be deselected, so a null audio track is ignored. A non-null track must be among
     * the supported tracks of that type and found by id in a group, otherwise the call does
     * nothing. A matched track replaces any earlier override for that type and re-enables the
     * type, which undoes the text disabling done in playItem. A null track for any other type
     * disables that type.
     */
    fun selectTrack(trackType: @C.TrackType Int, track: MediaTrack2?) {
        if (track == null && trackType == C.TRACK_TYPE_AUDIO) return // can't turn off audio

        val params = if (track != null) {
            // the track must be one of the supported tracks of this type
            player.currentTracks.getSupportedTracks(trackType).firstOrNull {
                it.id == track.id
            } ?: return

            findTrackGroup(trackType, track.id!!)?.let { (trackGroup, trackIndex) ->
                player.trackSelectionParameters.buildUpon()
                    .setOverrideForType(
                        TrackSelectionOverride(trackGroup, trackIndex),
                    ).setTrackTypeDisabled(trackType, false).build()
            } ?: return // track not found
        } else {
            player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(trackType, true).build()
        }
        player.trackSelectionParameters = params
    }

    companion object {
        private const val TAG = "ExoplayerAdapter"

        /**
         * Buffer duration in milliseconds handed to LoadControlFactory when the player is created.
         */
        private const val LOAD_BUFFER_DURATION_MS = 4800
    }
}
