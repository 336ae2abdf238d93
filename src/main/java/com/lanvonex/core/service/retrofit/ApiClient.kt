package com.lanvonex.core.service.retrofit

import app.player.source.LiveChannelSource
import buffer.BufferConfig
import channel.ChannelData
import com.google.common.base.Optional
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.player.Playable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.CompositeException
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.CopyOnWriteArraySet
import scheduling.AppSchedulers
import timeshift.TimeshiftCapable

/**
 * Keeps what is being watched: [watch] runs a [WatchIntent] (its zapi watch call) and makes the
 * [Playable] it gives the current one. Callers hold it as their watch manager; listeners hear when
 * the current playable changes or playback stops.
 */
open class ApiClient {

    /** Screens showing content whose state depends on what plays. */
    interface Listener {
        fun onPlaybackStopped() {}
        fun onLayoutChanged() {}
        fun onSessionRefresh() {}
        fun onPlayerStateChanged() {}
    }

    /** Player views following the stream of the current playable. */
    interface WatchListener {
        fun onStreamChanged() {}
        fun onPlayerStopped() {}
    }

    private val listeners = CopyOnWriteArraySet<Listener>()
    private val watchListeners = CopyOnWriteArraySet<WatchListener>()
    private val playableSubject = BehaviorSubject.createDefault(Optional.absent<Playable>())
    private var lastPosition = -1L
    private var channels: List<ChannelData> = emptyList()
    private var watchOffsetMillis = 0L

    /** The picture quality this account is served; the player warns when it meets an SD-only channel. */
    var qualityLevel: QualityLevel = QualityLevel.HD

    /** Setting it tells every listener; null means nothing is watched. */
    var currentPlayable: Playable?
        get() = playableSubject.value?.orNull()
        set(playable) {
            if (playable != currentPlayable) watchOffsetMillis = 0L
            playableSubject.onNext(Optional.fromNullable(playable))
            lastPosition = -1L
            listeners.forEach { it.onPlayerStateChanged() }
            watchListeners.forEach { it.onStreamChanged() }
        }

    val isPlaybackActive: Boolean
        get() = currentPlayable?.isPlaying == true

    fun addListener(listener: Listener) = listeners.add(listener)

    fun removeListener(listener: Listener) = listeners.remove(listener)

    fun addListener(listener: WatchListener) = watchListeners.add(listener)

    fun removeListener(listener: WatchListener) = watchListeners.remove(listener)

    /** Emits the current playable now and on every change. */
    fun observeCurrentPlayable(): Observable<Optional<Playable>> = playableSubject.distinctUntilChanged()

    /**
     * The playable becomes current only once the watch call succeeded; a failure keeps the old one. It becomes
     * current on the main thread, where the listeners reach the player (a timeshift watch answers while a player
     * plays). A zapi error carries the intent (the player shows a PIN entry or a VOD message for it, and retries it)
     * and comes as a CompositeException, as the player host reads watch errors.
     */
    fun watch(watchIntent: WatchIntent): Single<Playable> =
        watchIntent.execute().observeOn(AppSchedulers.main()).doOnSuccess { it.isCasting = watchIntent.isCasting; currentPlayable = it }
            .onErrorResumeNext { e ->
                if (e is ZapiException) {
                    e.payload = watchIntent
                    Single.error(CompositeException(e))
                } else Single.error(e)
            }

    fun stopWatching() {
        currentPlayable?.isPlaying = false
        currentPlayable = null
        listeners.forEach { it.onPlaybackStopped() }
        watchListeners.forEach { it.onPlayerStopped() }
    }

    fun setLastPosition(position: Long) {
        lastPosition = position
    }

    /** True when the player has not moved since the position last seen, which is then kept. */
    fun isPositionStale(position: Long): Boolean = (position == lastPosition).also { lastPosition = position }

    /** The channel list the player resolves its playables' channels from. */
    fun setChannels(channels: List<ChannelData>) {
        this.channels = channels
    }

    /** The channel a playable runs on: from the channel list by cid, else built from the playable's own channel. */
    fun getChannelData(playable: Playable?): ChannelData? {
        val channel = (playable as? LiveChannelSource)?.getChannel() ?: (playable as? TimeshiftCapable)?.channel
        val cid = channel?.cid ?: playable?.contentId
        return channels.firstOrNull { it.cid == cid } ?: channel?.let { ChannelData(it) }
    }

    val currentChannel: ChannelData?
        get() = getChannelData(currentPlayable)

    /** Drops the current playable's playing state and last position so a retry starts it afresh. */
    fun clearCurrentPlayable() {
        currentPlayable?.isPlaying = false
        lastPosition = -1L
    }

    /** The user moved the watch position of a timeshifted stream to this offset. */
    fun setWatchPosition(offsetInSeconds: Int) {
        watchOffsetMillis = offsetInSeconds * 1000L
    }

    /**
     * The timeshift buffer of the current playable: seekable streams take the player position on
     * top of their start (the timeshift start plus the watch offset).
     */
    fun timeshiftInfo(): BufferConfig {
        val playable = currentPlayable
        val start = ((playable as? TimeshiftCapable)?.streamStartMillis ?: 0L) + watchOffsetMillis
        val seekable = playable?.isSeekable == true
        return BufferConfig(seekable, start, seekable && playable?.streamInfo?.isForwardSeekingAllowed == true, seekable)
    }

    /** Tells the player views to read the timeshift state of the current stream again. */
    fun requestTimeshiftUpdate() {
        watchListeners.forEach { it.onStreamChanged() }
    }
}
