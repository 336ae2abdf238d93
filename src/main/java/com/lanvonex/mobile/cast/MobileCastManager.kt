package com.lanvonex.mobile.cast

import android.content.Context
import androidx.media3.common.C
import app.ui.TimeProvider
import channel.ChannelData.ChannelDataFactory
import channel.ChannelField
import channel.ChannelData
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack as CastMediaTrack
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.cast.CastEventHandler
import com.lanvonex.core.cast.CastListener
import com.lanvonex.core.cast.CastMediaLoader
import com.lanvonex.core.cast.CastSessionHelper
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.StreamPropertiesListener
import com.lanvonex.core.provider.TimeSource
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.easycast.CastContextProvider
import com.lanvonex.easycast.PlaybackListener
import dagger.Lazy
import json.GsonFactory
import playback.PlayerControls
import playback.PlayerListener
import playback.StreamingListener
import playback.StreamingPlayer
import player.tracking.PlayheadListener
import sdk.SdkConfig
import session.ZSessionManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The mobile app's cast manager: controls the player of the current cast session and tells its
 * listeners when a session starts or ends. With no cast context or no session (cast off, no device
 * connected) nothing plays and every command does nothing. The cast context is resolved lazily, on
 * first use, because the cast component itself reaches this manager.
 */
class MobileCastManager(
    private val context: Context,
    private val gsonFactory: GsonFactory,
    private val config: DefaultTenantConfig,
    private val sdkConfig: SdkConfig,
    private val timeProvider: TimeProvider,
    private val simpleTimer: SimpleTimer,
    private val channelDataFactory: ChannelDataFactory,
    private val imageUrlFactory: ImageUrlFactory,
    private val channelField: ChannelField,
    private val logoUrlBuilder: ChannelLogoUrlBuilder,
    private val timeSource: TimeSource,
    private val castContextProvider: Lazy<CastContextProvider>,
    private val sessionManager: ZSessionManager,
    private val castSessionHelper: CastSessionHelper,
    private val castEventHandler: CastEventHandler,
    private val watchIntentLoader: CastWatchIntentLoader,
    private val mediaLoader: CastMediaLoader,
    private val castListener: CastListener,
    private val updateProgressUseCase: PlayableProgressUpdateUseCase,
    private val deviceIdentifier: DeviceIdentifier
) : PlayerControls, StreamingPlayer {

    /** Copy-on-write, so a listener may remove itself while it is being notified. */
    private val castListeners: MutableSet<PlaybackListener<Playable>> = CopyOnWriteArraySet()

    private var sessionListenerAdded = false

    private val playerListeners: MutableSet<PlayerListener> = CopyOnWriteArraySet()

    private val streamingListeners: MutableSet<StreamingListener> = CopyOnWriteArraySet()

    /** The channel list of the app, handed over whenever it is loaded. */
    var channels: List<ChannelData> = emptyList()

    private var playheadListener: RemoteMediaClient.ProgressListener? = null

    /** The playable last loaded on the receiver, and the watch session it continues. */
    private var loaded: Playable? = null
    private var watchSessionId: String? = null

    /** Passes the receiver's player state on to the player listeners. */
    private val mediaCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            val client = remoteMediaClient ?: return
            playerListeners.forEach {
                it.onPlaybackState(client.playerState)
                when (client.playerState) {
                    MediaStatus.PLAYER_STATE_PLAYING -> it.onPlaybackStarted()
                    MediaStatus.PLAYER_STATE_PAUSED -> it.onPlaybackPaused()
                    MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> it.onBuffering()
                    MediaStatus.PLAYER_STATE_IDLE -> when (client.idleReason) {
                        MediaStatus.IDLE_REASON_FINISHED -> it.onPlaybackEnded()
                        MediaStatus.IDLE_REASON_ERROR -> it.onPlayerError()
                        else -> it.onPlaybackStopped()
                    }
                }
            }
            if (client.playerState == MediaStatus.PLAYER_STATE_IDLE && client.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                streamingListeners.forEach { it.onContentComplete() }
            }
        }
    }

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = started(session)
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = started(session)
        override fun onSessionEnded(session: CastSession, error: Int) {
            session.remoteMediaClient?.unregisterCallback(mediaCallback)
        }
        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
        /** Told while the session still has the receiver's media, so its position can go back to this device. */
        override fun onSessionEnding(session: CastSession) = castListeners.forEach { it.onSessionEnded() }
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
        override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
    }

    private val castSession: CastSession?
        get() = castContextProvider.get().getCastContext()?.sessionManager?.currentCastSession

    private val remoteMediaClient: RemoteMediaClient?
        get() = castSession?.remoteMediaClient

    private fun started(session: CastSession) {
        session.remoteMediaClient?.registerCallback(mediaCallback)
        castListeners.forEach { it.onSessionStarted() }
        streamingListeners.forEach { it.onSessionChanged(this) }
    }

    override val type: StreamingPlayer.SessionType
        get() = StreamingPlayer.SessionType.CAST

    /** A cast session is connected. */
    override val isActive: Boolean
        get() = castSession?.isConnected ?: false

    override val isCasting: Boolean
        get() = isPlaying || isBuffering()

    override val sessionId: String
        get() = watchSessionId ?: castSession?.sessionId ?: ""

    override fun setSessionId(sessionId: String?) {
        watchSessionId = sessionId
    }

    override val isPaused: Boolean
        get() = remoteMediaClient?.isPaused ?: false

    override fun getPlayWhenReady(): Boolean = isPlaying || isBuffering()

    /** Saves the watch progress of the playable on the receiver; a failed save is only dropped. */
    override fun saveState() {
        val playable = loaded ?: return
        if (remoteMediaClient?.mediaStatus == null) return
        updateProgressUseCase.updateProgress(playable, currentPosition).onErrorComplete().subscribe()
    }

    override val position: Long
        get() = currentPosition

    /** The receiver's volume, 0 to 100. */
    override fun getVolume(): Int = ((castSession?.volume ?: 0.0) * 100).toInt()

    /**
     * Loads the playable's cast stream on the receiver, from the start offset in milliseconds, as
     * the media loader describes it (its MediaInfo carries the custom data that tells what it is).
     */
    override fun load(playable: Playable?, autoPlay: Boolean, inHistory: Boolean, startOffset: Long, restartMode: String?) {
        if (playable?.streamInfo?.castUrl == null) return
        val client = remoteMediaClient ?: return
        loaded = playable
        mediaLoader.load(client, playable, autoPlay, startOffset.coerceAtLeast(0L))
    }

    override fun setUrl(url: String) = load(MediaInfo.Builder(url).build(), 0L)

    override fun addStreamingListener(listener: StreamingListener?) {
        listener?.let { streamingListeners.add(it) }
    }

    override fun removeStreamingListener(listener: StreamingListener?) {
        streamingListeners.remove(listener)
    }

    /** Stops following the cast sessions; onStart follows them again. */
    override fun release() {
        remoteMediaClient?.unregisterCallback(mediaCallback)
        playheadListener?.let { remoteMediaClient?.removeProgressListener(it) }
        castContextProvider.get().getCastContext()?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        sessionListenerAdded = false
    }

    override val isPlaying: Boolean
        get() = remoteMediaClient?.isPlaying ?: false

    override fun isBuffering(): Boolean = remoteMediaClient?.isBuffering ?: false

    override val isLive: Boolean
        get() = remoteMediaClient?.isLiveStream ?: false

    override val isReady: Boolean
        get() = remoteMediaClient?.hasMediaSession() ?: false

    /** Positions and duration in milliseconds, as the receiver reports them. */
    override val currentPosition: Long
        get() = remoteMediaClient?.approximateStreamPosition ?: 0L

    override val bufferedPosition: Long
        get() = currentPosition

    override val contentPosition: Long
        get() = currentPosition

    override fun getDuration(): Long = remoteMediaClient?.streamDuration ?: 0L

    override fun isPrepared(): Boolean = remoteMediaClient?.mediaStatus != null

    /** The tracks of one player track type that the receiver reports for its media, selected as it plays them. */
    override fun getTracks(type: Int): List<MediaTrack> {
        val active = remoteMediaClient?.mediaStatus?.activeTrackIds ?: LongArray(0)
        return receiverTracks(type).map { MediaTrack(id = it.id.toString(), locale = it.language, isSelected = it.id in active) }
    }

    /** Selects the track at that index of [getTracks] (none, outside it). */
    override fun hasTrack(type: Int, selectedTrack: Int): Boolean = selectTrack(type, getTracks(type).getOrNull(selectedTrack))

    /** The receiver plays this track in place of the type's active one; null turns the type off. */
    override fun selectTrack(trackGroup: Int, mediaTrack: MediaTrack?): Boolean {
        val client = remoteMediaClient ?: return false
        val ofType = receiverTracks(trackGroup).map { it.id }
        val others = (client.mediaStatus?.activeTrackIds ?: LongArray(0)).filter { it !in ofType }
        client.setActiveMediaTracks((others + listOfNotNull(mediaTrack?.id?.toLongOrNull())).toLongArray())
        return true
    }

    override fun getTrackIndex(trackType: Int): Int = getTracks(trackType).indexOfFirst { it.isSelected }

    override val audioLanguage: String
        get() = getTracks(C.TRACK_TYPE_AUDIO).firstOrNull { it.isSelected }?.locale.orEmpty()

    private fun receiverTracks(type: Int): List<CastMediaTrack> {
        val castType = when (type) {
            C.TRACK_TYPE_AUDIO -> CastMediaTrack.TYPE_AUDIO
            C.TRACK_TYPE_TEXT -> CastMediaTrack.TYPE_TEXT
            C.TRACK_TYPE_VIDEO -> CastMediaTrack.TYPE_VIDEO
            else -> return emptyList()
        }
        return remoteMediaClient?.mediaInfo?.mediaTracks.orEmpty().filter { it.type == castType }
    }

    override fun isExternalPlayback(): Boolean = true

    /** The receiver reports no stream properties. */
    override fun setEventListener(listener: StreamPropertiesListener?) = Unit

    /** The playhead of the receiver, in seconds, about once a second. */
    override fun setDrmConfig(listener: PlayheadListener) {
        playheadListener?.let { remoteMediaClient?.removeProgressListener(it) }
        playheadListener = RemoteMediaClient.ProgressListener { progress, _ -> listener.onPlayheadChanged(progress / 1000) }
            .also { remoteMediaClient?.addProgressListener(it, 1000L) }
    }

    override fun addListener(listener: PlayerListener) {
        playerListeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        playerListeners.remove(listener)
    }

    /** Loads the link on the receiver and plays it from the start offset. */
    override fun prepare(link: String, startOffsetSecs: Long, programBaseInfo: ProgramBaseInfo?) {
        val media = MediaInfo.Builder(link).setStreamType(if (startOffsetSecs < 0) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED).build()
        load(media, startOffsetSecs.coerceAtLeast(0L) * 1000)
    }

    /** A live stream is loaded again, which brings the receiver back to the live edge. */
    fun reloadLive() {
        if (isLive) remoteMediaClient?.mediaInfo?.let { load(it, 0L) }
    }

    private fun load(media: MediaInfo, positionMs: Long, autoPlay: Boolean = true) {
        remoteMediaClient?.load(MediaLoadRequestData.Builder().setMediaInfo(media).setAutoplay(autoPlay).setCurrentTime(positionMs).build())
    }

    override fun play() {
        remoteMediaClient?.play()
    }

    override fun seekTo(seconds: Long) {
        remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(seconds * 1000).build())
    }

    /** The name of the connected cast device, null while none is connected. */
    val deviceName: String?
        get() = castSession?.castDevice?.friendlyName

    /**
     * Starts following the cast sessions. Called on every attach of the player view; the session
     * listener is registered only once.
     */
    fun onStart() {
        if (sessionListenerAdded) return
        val sessions = castContextProvider.get().getCastContext()?.sessionManager ?: return
        sessions.addSessionManagerListener(sessionListener, CastSession::class.java)
        sessionListenerAdded = true
        playheadListener?.let { remoteMediaClient?.addProgressListener(it, 1000L) }
    }

    fun addCastListener(listener: PlaybackListener<Playable>) {
        castListeners.add(listener)
    }

    fun removeCastListener(listener: PlaybackListener<Playable>) {
        castListeners.remove(listener)
    }

    override fun pause() {
        remoteMediaClient?.pause()
    }

    override fun stop() {
        remoteMediaClient?.stop()
    }

    /**
     * Steps back by the cast notification's skip step, not before the start.
     */
    fun rewind() {
        val client = remoteMediaClient ?: return
        val position = (client.approximateStreamPosition - REWIND_STEP_MS).coerceAtLeast(0L)
        client.seek(MediaSeekOptions.Builder().setPosition(position).build())
    }

    /** Steps on by the cast notification's skip step. */
    fun forward() {
        val client = remoteMediaClient ?: return
        client.seek(MediaSeekOptions.Builder().setPosition(client.approximateStreamPosition + REWIND_STEP_MS).build())
    }

    private companion object {
        const val REWIND_STEP_MS = 30_000L
    }
}
