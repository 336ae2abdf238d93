/*
 * Connects the playback watch manager, the player controls, a player view and a watch intent
 * handler. It listens to watch manager, stream properties and player events and mostly forwards
 * them to the attached view. When stream properties arrive, or a VOD restart is requested, it
 * turns the current playable back into a watch intent. The presenter is itself the callback of the
 * timeshift edge timer: each firing re-checks playback and, while a non-timeshift playable is
 * active, reschedules itself one second later. The view, the controls and the handler are
 * optional, and every call on them is skipped while they are null.
 */
package com.lanvonex.core.views

import channel.ChannelField
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.AppSettings
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.player.StreamPropertiesListener
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftSource
import playback.PlayerControls
import playback.PlayerListener
import replay.ReplayAdState
import settings.TimeshiftSettings

class PlayerPresenter constructor(
    internal val watchManager: ApiClient,
    private val timeshiftEdgeTimer: SimpleTimer,
    private val appPrefs: AppSettings,
    private val channelFieldProvider: ChannelField
) : ApiClient.WatchListener,
    StreamPropertiesListener,
    PlayerListener,
    (() -> Unit) {

    // Called by the timeshift edge timer.
    override fun invoke() {
        scheduleTimeshiftCheck()
    }

    /**
     * Set only between attachView and detachView; view updates are dropped while it is null.
     */
    private var playerView: PlayerView2? = null
    internal var playerControl: PlayerControls? = null
    internal var watchIntentHandler: WatchIntentHandler? = null

    /**
     * Cancels any pending check, then picks a case: inactive playback leads to a watch intent
     * retry, an active non-timeshift playable leads to retryPlayback, and an active
     * TimeshiftSource leaves the timer stopped.
     */
    private fun scheduleTimeshiftCheck() {
        timeshiftEdgeTimer.cancel()

        if (watchManager.isPlaybackActive.not()) {
            handleWatchIntentRetry()
        } else {
            if (watchManager.currentPlayable !is TimeshiftSource) {
                retryPlayback()
            }
        }
    }

    /**
     * The buffering indicator appears only when canRetryPlayback holds. The one-second reschedule
     * and the timeshift update request happen on every call, so checks repeat until
     * scheduleTimeshiftCheck meets another case or the timer is cancelled.
     */
    private fun retryPlayback() {
        if (canRetryPlayback()) {
            playerView?.onBuffering()
        }
        timeshiftEdgeTimer.schedule(1000L, this)
        watchManager.requestTimeshiftUpdate()
    }

    /**
     * Shows loading and clears the watch manager's current playable. If a playable with a content
     * id is still reported, it asks the handler for a live intent on that id, with no tracking
     * object and false for skipConfirmation.
     */
    private fun handleWatchIntentRetry() {
        playerView?.showLoading()
        watchManager.clearCurrentPlayable()
        val currentContent = watchManager.currentPlayable
        if (currentContent != null) {
            currentContent.contentId?.let {
                watchIntentHandler?.onLiveWatchIntentParams(
                    it,
                    null,
                    false
                )
            }
        }
    }

    /**
     * Warns only when a channel is current, the quality level is SD, and the channel field
     * provider reports that channel as SD-only.
     */
    private fun checkSdQuality() {
        val channel = watchManager.currentChannel
        if (channel != null &&
            QualityLevel.SD == watchManager.qualityLevel &&
            channelFieldProvider.isSdOnly(channel)
        ) {
            playerView?.showSdQualityWarning()
        }
    }

    /**
     * True when no control is set or the control is not playing, and the watch manager does not
     * find the position stale; a missing control counts as position 0.
     */
    private fun canRetryPlayback(): Boolean =
        playerControl?.isPlaying != true &&
            watchManager.isPositionStale(playerControl?.currentPosition ?: 0).not()

    /**
     * Starts the edge check after the settings' delay, pauses the player, and re-runs the SD
     * quality check.
     */
    fun onSettingsChanged(settings: TimeshiftSettings) {
        timeshiftEdgeTimer.schedule(settings.edgeDelayMillis, this)
        playerControl?.pause()
        checkSdQuality()
    }

    fun onPlayerPaused() = playerView?.onPlayerReady() ?: Unit

    /**
     * Cancels the pending edge check; it starts again through onSettingsChanged or retryPlayback.
     */
    fun onTimeshiftEdgeReached() = timeshiftEdgeTimer.cancel()

    fun startCid(cid: String, trackingObject: Tracking.TrackingObject?, startPosition: Long, timeShiftRegisteredAtTime: Int, playWhenReady: Boolean) =
        watchIntentHandler?.onTimeshiftWatchIntent(cid, trackingObject, startPosition, timeShiftRegisteredAtTime, playWhenReady) ?: Unit

    override fun onBuffering() = playerView?.onStreamError() ?: Unit

    /**
     * Issues a live intent with skipConfirmation false; trackingObject defaults to
     * Tracking.Screen.T.
     */
    fun startChannel(cid: String, trackingObject: Tracking.TrackingObject? = Tracking.Screen.T) = watchIntentHandler?.onLiveWatchIntentParams(cid, trackingObject, false) ?: Unit

    /**
     * The old control's event listener is cleared before the swap, so the old control stops
     * calling this presenter; a null control leaves no listener registered.
     */
    fun setPlayerControl(control: PlayerControls?) {
        playerControl?.setEventListener(null)
        playerControl = control
        playerControl?.setEventListener(this)
    }

    override fun onPlaybackState(state: Int) {
        playerView?.setPlayerIdle(state)
    }

    fun setWatchIntentHandler(handler: WatchIntentHandler?) {
        this.watchIntentHandler = handler
    }

    override fun onPlaybackStarted() = playerView?.onPlaybackResumed() ?: Unit

    override fun onPlaybackEnded() = playerView?.onPlaybackStarted() ?: Unit

    /**
     * Re-issues the current playable's intent from its own parameters, using Tracking.Screen.S
     * when no tracking object is set. Live, recording, replay, trailer and timeshift calls get
     * true as their final flag, movies and episodes get the new stream properties, and an Lpvr
     * intent gets a copy. A missing playable or any other params type does nothing.
     */
    override fun onStreamProperties(streamProperties: StreamProperties?) {
        when (val watchIntentParams = watchManager.currentPlayable?.createWatchIntentParams()) {
            is LiveWatchIntentParams ->
                watchIntentHandler?.onLiveWatchIntentParams(watchIntentParams.cid, watchIntentParams.trackingObject ?: Tracking.Screen.S, watchIntentParams.skipConfirmation, true)
            is RecordingWatchIntentParams ->
                watchIntentHandler?.onRecordingWatchIntent(
                    watchIntentParams.recordingInfo, watchIntentParams.trackingObject
                        ?: Tracking.Screen.S, watchIntentParams.startPositionAfterPadding, watchIntentParams.playWhenReady, true
                )
            is ReplayWatchIntentParams ->
                watchIntentHandler?.onRecallWatchIntent(
                    watchIntentParams.programInfo, watchIntentParams.trackingObject
                        ?: Tracking.Screen.S, watchIntentParams.startPositionAfterPadding, watchIntentParams.playWhenReady, ReplayAdState.DEFAULT, watchIntentParams.skipConfirmation, true
                )
            is VodTrailerWatchIntentParams ->
                watchIntentHandler?.onVodTrailerWatchIntent(
                    watchIntentParams.vodTrailerInfo, watchIntentParams.trackingObject
                        ?: Tracking.Screen.S, watchIntentParams.startPositionAfterPadding, true
                )
            is TimeshiftWatchIntentParams ->
                watchIntentHandler?.onTimeshiftWatchIntent(
                    watchIntentParams.cid, watchIntentParams.trackingObject
                        ?: Tracking.Screen.S, watchIntentParams.startPositionInMs, watchIntentParams.timeshiftRegisteredAtTimeInSecs, watchIntentParams.playWhenReady, true
                )
            is VodMovieWatchIntentParams ->
                watchIntentHandler?.onVodMovieWatchIntent(
                    watchIntentParams.vodMovie,
                    watchIntentParams.vodStatus,
                    watchIntentParams.svodTerm,
                    watchIntentParams.trackingObject
                        ?: Tracking.Screen.S,
                    watchIntentParams.startPositionAfterPadding,
                    streamProperties
                )
            is VodEpisodeWatchIntentParams ->
                watchIntentHandler?.onVodEpisodeWatchIntent(
                    watchIntentParams.vodEpisodePlayableData,
                    watchIntentParams.vodStatus,
                    watchIntentParams.trackingObject
                        ?: Tracking.Screen.S,
                    watchIntentParams.startPositionAfterPadding,
                    streamProperties
                )
            is LpvrTimeshiftWatchIntentParam ->
                watchIntentHandler?.onLpvrTimeshiftWatchIntent(
                    watchIntentParams.copy()
                )
            else -> {}
        }
    }

    /**
     * Registers the presenter with the watch manager and the current player control; detachView
     * undoes both and drops the view.
     */
    fun attachView(playerView: PlayerView2) {
        this.playerView = playerView
        watchManager.addListener(this)
        playerControl?.setEventListener(this)
    }

    fun detachView() {
        playerView = null
        watchManager.removeListener(this)
        playerControl?.setEventListener(null)
    }

    /**
     * Stores the mode's key in app settings before telling the view, so currentScaleMode returns
     * this mode later.
     */
    fun setScaleMode(newMode: ScaleMode) {
        appPrefs.setFullScreenVideoMode(newMode.key)
        playerView?.setFullScreenScaleMode(newMode)
    }

    /**
     * An unknown or unset stored key falls back to FIT.
     */
    fun currentScaleMode(): ScaleMode {
        val key = appPrefs.getFullScreenVideoMode()
        return ScaleMode.values().firstOrNull { it.key == key } ?: ScaleMode.FIT
    }

    fun getPlayerControl() = playerControl

    fun getWatchIntentHandler() = watchIntentHandler

    /**
     * Issues a live intent for cid with the handler's default skipConfirmation and playWhenReady
     * values.
     */
    fun startRecall(cid: String, trackingObject: Tracking.TrackingObject?) =
        watchIntentHandler?.onLiveWatchIntentParams(cid, trackingObject) ?: Unit

    fun startReplay(programBaseInfo: ProgramInfo, trackingObject: Tracking.TrackingObject?, startPosition: Long, playWhenReady: Boolean, replayAdState: ReplayAdState) =
        watchIntentHandler?.onRecallWatchIntent(programBaseInfo, trackingObject, startPosition, playWhenReady, replayAdState) ?: Unit

    fun getWatchManager() = watchManager

    /**
     * True only for a ReplayPlayable while the control reports playing; with no control it is
     * false.
     */
    fun isVodPlaying(): Boolean {
        val isPlaying = playerControl?.isPlaying ?: false
        return watchManager.currentPlayable is ReplayPlayable && isPlaying
    }

    fun onPlayerBuffering() = playerView?.onPlaybackEnded() ?: Unit

    /**
     * Restarts a movie or episode from the control's current position, or from its padded start
     * position when no control is set; other playables are ignored.
     */
    fun restartVod() {
        when (val watchIntentParams = watchManager.currentPlayable?.createWatchIntentParams()) {
            is VodMovieWatchIntentParams -> watchIntentHandler?.onVodMovieWatchIntent(watchIntentParams.vodMovie, watchIntentParams.vodStatus, watchIntentParams.svodTerm, watchIntentParams.trackingObject, playerControl?.currentPosition ?: watchIntentParams.startPositionAfterPadding, watchIntentParams.streamProperties)
            is VodEpisodeWatchIntentParams -> watchIntentHandler?.onVodEpisodeWatchIntent(watchIntentParams.vodEpisodePlayableData, watchIntentParams.vodStatus, watchIntentParams.trackingObject, playerControl?.currentPosition ?: watchIntentParams.startPositionAfterPadding)
            else -> {}
        }
    }

    override fun onStreamChanged() = playerView?.onStreamChanged() ?: Unit

    /** A playback that failed with [message]: it is logged, and the timeshift edge check stops. */
    fun showError(message: String?) {
        Logger.e("PlayerPresenter", "playback failed: $message")
        timeshiftEdgeTimer.cancel()
    }

    /** The viewer agreed to leave what played (a timeshift or replay) for new content: its edge check ends. */
    fun onWatchConfirmed() = timeshiftEdgeTimer.cancel()

    /**
     * Cancels the edge check before asking the handler to stop, so a pending check cannot retry
     * the watch intent afterwards.
     */
    fun stopTimeshift() {
        timeshiftEdgeTimer.cancel()
        watchIntentHandler?.onStopWatchIntent()
    }

    fun attachPlayerControl(player: PlayerControls) {
        playerControl?.addListener(this)
        setPlayerControl(player)
        player.removeListener(this)
    }

    override fun onPlayerStopped() {
        playerView?.onPlayerStopped()
    }

    override fun onPlayerError() {
        playerView?.onSeekStarted()
    }

    override fun onPlaybackPaused() {
        playerView?.onPlayerPaused()
    }
}
