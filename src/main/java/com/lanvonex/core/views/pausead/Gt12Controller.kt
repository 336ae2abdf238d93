package com.lanvonex.core.views.pausead

import com.lanvonex.core.player.Playable
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.SeekError

/**
 * Steers the playback of streams with ad markers: a seek forward across an ad break not yet
 * watched stops at the break, so the ad plays first, and while it plays ([isAdShowing]) further
 * seeks are refused. It reads the playback through its [StateProvider] and reports to its [Listener].
 */
class Gt12Controller {
    interface StateProvider {
        fun isPlaying(stream: Playable): Boolean

        fun getPosition(): Long
    }

    interface Listener {
        fun onLabelSelected(label: Gt12Label)

        fun onStreamChanged(stream: Playable)

        fun onSeekRequested(time: Long)

        fun onPlaybackRequested(channelId: String, duration: Long)

        fun onSeekError(reason: SeekError)
    }

    private var stateProvider: StateProvider? = null
    private var listener: Listener? = null
    private var playable: Playable? = null
    private var started = false

    var isAdShowing = false
        private set

    fun setStateProvider(stateProvider: StateProvider) {
        this.stateProvider = stateProvider
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Null once nothing is watched (the watch manager stopped watching); the listener hears of streams only. */
    fun setPlayable(stream: Playable?) {
        playable = stream
        stream?.let { listener?.onStreamChanged(it) }
    }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    /** Ends the session: the stream and the callbacks are dropped. */
    fun release() {
        stop()
        reset()
        playable = null
        stateProvider = null
        listener = null
    }

    /** The ad that showed is over. */
    fun reset() {
        isAdShowing = false
    }

    /**
     * Seeks to [target] ms, or to the start of the first unwatched ad break on the way forward
     * (then the ad shows); [force] skips the ad check, and while an ad shows only a forced seek runs.
     */
    fun seekTo(target: Long, back: Boolean, force: Boolean) {
        val listener = listener ?: return
        if (isAdShowing && !force) {
            listener.onSeekError(if (back) SeekError.REWIND_NOT_ALLOWED else SeekError.FASTFORWARD_NOT_ALLOWED)
            return
        }
        val stream = playable
        val position = stateProvider?.getPosition() ?: 0L
        val adStart = if (back || force || stream == null || !started) null else stream.streamInfo.scheduleList.orEmpty()
            .flatMap { it.adBreaks }
            .filter { !it.isWatched }
            .mapNotNull { it.adBreakStart }
            .filter { it in position..target }
            .minOrNull()
        isAdShowing = adStart != null
        listener.onSeekRequested(adStart ?: target)
    }
}
