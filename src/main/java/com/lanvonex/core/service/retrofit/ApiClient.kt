package com.lanvonex.core.service.retrofit

import com.google.common.base.Optional
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.player.Playable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.CopyOnWriteArraySet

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

    /** Setting it tells every listener; null means nothing is watched. */
    var currentPlayable: Playable?
        get() = playableSubject.value?.orNull()
        set(playable) {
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

    /** The playable becomes current only once the watch call succeeded; a failure keeps the old one. */
    fun watch(watchIntent: WatchIntent): Single<Playable> =
        watchIntent.execute().doOnSuccess { currentPlayable = it }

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
}
