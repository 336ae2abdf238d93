/*
 * A ConstraintLayout base for player screens that takes player, stream, audio-focus and control
 * callbacks and passes most of them to playerViewPresenter, whose watchManager (an ApiClient)
 * supplies the current playable, channel data and timeshift info. Subclasses provide the
 * controller view, recording presenter, current channel, snackbar wiring and the reactions to
 * closing, errors, PIN and focus loss. The current show is resolved by playable type, through the
 * EPG repository or from the playable itself. A continuous-recall timer is armed from the time
 * left in the current show when a stream stops or fails during VOD playback. It is cancelled on
 * pause, start, resume, seek, idle and release.
 */
package com.lanvonex.core.views

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.source.LiveChannelSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import app.player.source.TimeshiftSource
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.recording.RecordingPresenter
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.PlayerState
import com.lanvonex.core.player.PlayerControls
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.DurationUtils
import com.lanvonex.core.util.ProgramInfoHelper
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.android.coremodule.util.SimpleTimer
import shop.OpenShopListener
import replay.ReplayAdState
import scheduling.Schedulers
import pin.PinInputStateProvider
import pinstate.PinStateHolder
import playback.PlayerControls as PlayerControl
import playback.StreamingListener
import timeshift.TimeshiftCapable as TimeshiftStreamSource
import channel.ChannelData
import settings.TimeshiftSettings
import org.joda.time.DateTime
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Single
import snackbar.ActivityPresenter
import io.reactivex.rxjava3.disposables.Disposable

abstract class BasePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
), StreamingListener, PlayerEventListener, AudioManager.OnAudioFocusChangeListener, ApiClient.WatchListener, PlayerView2, PlayerViewListener {

    lateinit var pinInputStateProvider: PinInputStateProvider

    /** The PIN state this view shows now. */
    @JvmField
    protected val pinStateHolder = PinStateHolder()

    abstract fun handleWatchIntent(watchIntent: WatchIntent)
    abstract fun onPlayerClosed()
    abstract fun showZapiError(zapiException: ZapiException)
    abstract fun onAudioFocusLoss()
    abstract fun onPinRequired()
    abstract fun onPlayableChanged(playerState: PlayerState)
    protected abstract fun onNoCurrentShow()

    var openShopListener: OpenShopListener? = null
    lateinit var epgRepository: EpgRepository
    lateinit var programInfoHelper: ProgramInfoHelper
    abstract val recordingPresenter: RecordingPresenter<*>
    /**
     * Nearly every callback goes through this, as do the watchManager, playerControl and
     * playerWatchListener accessors, so it must be assigned before the view receives any event;
     * otherwise reads throw UninitializedPropertyAccessException.
     */
    lateinit var playerViewPresenter: PlayerPresenter
    protected abstract val currentChannel: ChannelData?
    var snackBarProvider: ActivityPresenter? = null
        set(snackBarProvider) {
            // A null assignment is ignored, so the previous provider stays in place and snackbars
            // keep going to it; a non-null provider is handed to the subclass first and only then
            // stored in the field.
            if (snackBarProvider == null) {
                return
            }
            setSnackBarProviderInstance(snackBarProvider)
            field = snackBarProvider
        }
    protected abstract val videoControllerView: BasePlayerView2<*>
    /**
     * Action run when the continuous-recall timer fires: it reports buffering to the presenter.
     * Every schedule passes this same lambda.
     */
    private val resumeAction: () -> Unit = { playerViewPresenter.onPlayerBuffering() }
    /**
     * Shared by scheduleContinuousRecall, which arms it, and by cancelRecallTimer and release,
     * which clear it.
     */
    protected val continuousRecallTimer = SimpleTimer()
    /**
     * Each new current-show lookup disposes the previous one first, so only the latest result
     * reaches the watch listener; release disposes it too.
     */
    private var currentShowDisposable: Disposable? = null
    lateinit var lanvonexPlayerControl: PlayerControls
    /**
     * Replaced on every recall schedule for the same reason, so an older duration lookup cannot
     * arm the timer late.
     */
    private var recallDisposable: Disposable? = null

    override fun onPlayerStopped() {
        videoControllerView.stopPresenter()
    }

    /**
     * The pending recall is dropped before buffering is reported, so a timer armed earlier cannot
     * fire while playback is paused.
     */
    override fun onPlayerPaused() {
        cancelRecallTimer()
        playerViewPresenter.onPlayerBuffering()
    }

    override fun onPlayerReady() {
        showSnackBarResource(StringIds.PLAYER_NOTICE)
    }

    override fun showSdQualityWarning() {
        showSnackBarResource(StringIds.SD_QUALITY_WARNING)
    }

    override fun applyPlayerSettings(settings: TimeshiftSettings) {
        playerViewPresenter.onSettingsChanged(settings)
    }

    open fun attachPlayerView() {
        playerViewPresenter.attachView(this)
    }

    open fun detachPlayerView() {
        playerViewPresenter.detachView()
    }

    /**
     * Pushes a fresh timeshift snapshot from watchManager into the controls, the same call
     * onStreamChanged makes.
     */
    open fun syncTimeshift() {
        videoControllerView.setTimeshift(watchManager.timeshiftInfo())
    }

    override fun startPlayingChannel(cid: String, analyticsPlayerScreen: Tracking.TrackingObject) {
        playerViewPresenter.startChannel(cid, analyticsPlayerScreen)
    }

    override fun startStreamPlayback(
        cid: String,
        analyticsPlayerScreen: Tracking.TrackingObject,
        parentPid: Long,
        offsetInSeconds: Int,
        watchAd: Boolean,
    ) {
        playerViewPresenter.startCid(cid, analyticsPlayerScreen, parentPid, offsetInSeconds, watchAd)
    }

    /**
     * Safe to call more than once: cancelling the timer and disposing already-disposed
     * subscriptions are both no-ops.
     */
    open fun release() {
        continuousRecallTimer.cancel()
        currentShowDisposable?.dispose()
        recallDisposable?.dispose()
    }

    override fun onPlaybackStarted() {
        cancelRecallTimer()
    }

    // The controls' close, timeshift and replay requests; leadMillis is how far behind live the timeshift starts.
    override fun onClose() = onPlayerClosed()

    /**
     * The lead is truncated to whole seconds for the presenter's offset, for example leadMillis
     * 90_500 gives (90_500 / 1000).toInt() = 90.
     */
    override fun startTimeshift(cid: String, trackingObject: Tracking.TrackingObject?, leadMillis: Long, startPosition: Long, restart: Boolean) =
        playerViewPresenter.startCid(cid, trackingObject, startPosition, (leadMillis / 1000).toInt(), restart)

    override fun startPlayback(program: ProgramInfo, trackingObject: Tracking.TrackingObject?, position: Long, restart: Boolean, mode: ReplayAdState) =
        playerViewPresenter.startReplay(program, trackingObject, position, restart, mode)

    override fun onPlayerPaused2() {
        playerViewPresenter.stopTimeshift()
    }

    /**
     * Clears the PIN-required flag before binding, so a lock shown for the previous playable does
     * not stay on the new one.
     */
    open fun bindPlayable(playable: Playable) {
        with(videoControllerView) {
            setPinRequiredOrLocked(false)
            setChannelData(watchManager.getChannelData(playable))
            setPlayable(playable)
        }
    }

    protected fun showSnackBarResource(resourceId: Int) {
        snackBarProvider?.showSnackbar(this, resourceId, -1)
    }

    protected fun showSnackBarResourceWithArg(
        resourceId: Int,
        duration: Int,
    ) {
        snackBarProvider?.showSnackbar(this, resourceId, duration)
    }

    protected fun showSnackBarText(text: String, duration: Int) {
        snackBarProvider?.showSnackbar(this, text, duration)
    }

    override fun onPlaybackResumed() {
        cancelRecallTimer()
    }

    override fun onPlaybackPaused() {
        playerViewPresenter.restartVod()
    }

    /**
     * Only replays chain on. Any other playable ends with onNoCurrentShow, while a replay looks up
     * the next recallable program on its channel.
     */
    override fun onPlaybackEnded() {
        if (watchManager.currentPlayable !is ReplayPlayable) {
            onNoCurrentShow()
            return
        }
        // Set inside flatMap before the EPG lookup, so it is non-null only if currentShow itself
        // succeeded; the error branch uses it to tell the two failure points apart.
        var currentChannelId: String? = null
        currentShowDisposable?.dispose()
        currentShowDisposable = currentShow
            .flatMap {
                currentChannelId = it.cid
                epgRepository.findRecallableProgram(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(
                {
                    // on success
                    if (!DurationUtils.isRecallable(it.startInMillis)) {
                        // The found program has already left the recall window, so the viewer goes
                        // to live on that program's channel instead.
                        playerWatchListener?.onLiveWatchIntentParams(it.cid, Tracking.Screen.PLAYER, true)
                    } else {
                        // The program is still recallable, so a recall intent is raised with
                        // JUMP_TO_NEXT_RECALL as its ad state.
                        playerWatchListener?.onRecallWatchIntent(
                            it,
                            Tracking.Screen.PLAYER,
                            -1L,
                            true,
                            ReplayAdState.JUMP_TO_NEXT_RECALL,
                        )
                    }
                },
                {
                    // on error
                    currentChannelId?.let {
                        // The recallable-program lookup failed after the channel was known, so
                        // live on that channel is used; if the current show could not be found at
                        // all, onNoCurrentShow runs.
                        playerWatchListener?.onLiveWatchIntentParams(it, Tracking.Screen.PLAYER, true)
                    } ?: onNoCurrentShow()
                },
            )
    }

    override fun onBuffering() {
        videoControllerView.isLivePlayback
    }

    override fun onSeekStarted() {
        cancelRecallTimer()
    }

    override fun startReplay(
        programBaseInfo: ProgramInfo,
        analyticsPlayerScreen: Tracking.TrackingObject,
        parentPid: Long,
        watchAd: Boolean,
        replayAdState: ReplayAdState,
    ) {
        playerViewPresenter.startReplay(programBaseInfo, analyticsPlayerScreen, parentPid, watchAd, replayAdState)
    }

    override fun addToRecording(programBaseInfo: ProgramBaseInfo) {
        recordingPresenter.setShow(programBaseInfo)
    }

    override fun onWatchPositionChanged(offsetInSeconds: Int) {
        watchManager.setWatchPosition(offsetInSeconds)
    }

    /**
     * A stop and a stream error both arm the recall timer; scheduleContinuousRecall itself only
     * goes ahead during VOD playback.
     */
    override fun onStop3() {
        scheduleContinuousRecall()
    }

    override fun onReplayRequested() {
        watchManager.stopWatching()
    }

    /**
     * Does nothing when the presenter has no player control attached.
     */
    override fun onResumeRequested() {
        playerViewPresenter.playerControl?.play()
    }

    override fun onStreamError() {
        scheduleContinuousRecall()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Ducking lowers the level, a transient loss mutes it, a full loss is left to the subclass
        // and a regained focus restores it; any other focus code is ignored.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setStreamVolume(
                VolumeLevel.LOW.value,
            )

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> setStreamVolume(VolumeLevel.MUTED.value)
            AudioManager.AUDIOFOCUS_LOSS -> onAudioFocusLoss()
            AudioManager.AUDIOFOCUS_GAIN -> setStreamVolume(VolumeLevel.FULL.value)
            else -> {}
        }
    }

    override fun onStreamChanged() {
        // Read once, so all three updates below come from the same ApiClient instance.
        val watchManager = watchManager
        videoControllerView.setChannelData(watchManager.currentChannel)
        videoControllerView.setPlayable(watchManager.currentPlayable)
        // and the stream's timeshift buffer (what it may seek), as requestTimeshiftUpdate asks
        videoControllerView.setTimeshift(watchManager.timeshiftInfo())
    }

    override fun setFullScreenScaleMode(mode: ScaleMode) {
        // do nothing
    }

    override fun setPlayerIdle(playerState: Int) {
        cancelRecallTimer()
    }

    fun setStreamVolume(volume: Float) {
        lanvonexPlayerControl.setSpeed(volume)
    }

    override fun onSessionChanged(playerControl: PlayerControl) {
        playerViewPresenter.attachPlayerControl(playerControl)
    }

    override fun onRecordingTapped(message: String?) {
        recordingPresenter.recordCurrentShow(Tracking.Screen.PLAYER_RECORDING.label)
    }

    override fun showLoading() {
        showSnackBarResource(StringIds.PLAYER_NOTICE)
    }

    /**
     * Any armed timer is cancelled first, so each call leaves at most one pending recall.
     */
    private fun scheduleContinuousRecall() {
        cancelRecallTimer()
        // Outside VOD playback the timer simply stays cancelled.
        if (playerViewPresenter.isVodPlaying()) {
            recallDisposable?.dispose()
            // Lookup errors are swallowed, so a failed duration means no timer is armed for this
            // stop.
            recallDisposable = durationTillShowEnd
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(
                    { continuousRecallTimer.scheduleAfter(it, resumeAction) },
                    {},
                )
        }
    }

    private fun cancelRecallTimer() {
        continuousRecallTimer.cancel()
    }

    private val durationTillShowEnd: Single<Duration>
        get() {
            // Picks the duration source by playable type: EPG for live and timeshift, player
            // position for replays and recordings. Both timeshift types are handled as
            // TimeshiftStreamSource; any other type gives an error Single.
            return when (val playable = watchManager.currentPlayable) {
                null -> Single.error(Exception("no streamContent available"))
                is LiveChannelSource -> durationFromPartialProgramInfo(playable)
                is RecordingSource -> durationFromRecording(playable)
                is ReplayPlayable -> durationFromReplay(playable)
                is TimeshiftSource, is TimeshiftPlayable -> durationFromTimeshift(playable as TimeshiftStreamSource)
                else -> Single.error(Exception("No duration available"))
            }
        }

    /**
     * Joda's Duration(start, end) is end minus start, so this is the time from one second after
     * now to the show's end. For example, at 10:00:00.000 with the show ending at 10:30:00.000 the
     * result is 29 min 59 s.
     */
    private fun durationFromPartialProgramInfo(playable: LiveChannelSource): Single<Duration> {
        val now = DateTime.now()
        return epgRepository
            .getCurrentProgramInfo(playable.getChannel().cid)
            .map { Duration(now.plus(1000L).millis, it.endInMillis) }
    }

    /**
     * The position is shifted back by the pre-padding, so the timeline starts at the show's real
     * start. For example, player 600_000 ms with 120_000 ms padding gives 480_000. A 3_600_000 ms
     * show then yields 3_600_000 - 481_000 = 3_119_000 ms. Without a player control the duration
     * is zero.
     */
    private fun durationFromReplay(playable: ReplayPlayable): Single<Duration> {
        val playerControl = playerViewPresenter.playerControl
        if (playerControl != null) {
            val currentReplayPosition: Long =
                playerControl.currentPosition - playable.streamInfo.paddingInfo.pre.toMillis()
            val showDuration: Long = playable.programInfo.let {
                it.endInMillis - it.startInMillis
            }
            val timeTillShowEnd = currentReplayPosition + 1000L
            return Single.just(Duration(timeTillShowEnd, showDuration))
        }
        return Single.just(Duration.ZERO)
    }

    /**
     * Uses the same padding-adjusted arithmetic as durationFromReplay, with the recording's own
     * start and end as the span.
     */
    private fun durationFromRecording(playable: RecordingSource): Single<Duration> {
        val playerControl = playerViewPresenter.playerControl
        if (playerControl != null) {
            val currentRecordingPosition = playerControl.currentPosition - playable.streamInfo.paddingInfo.pre.toMillis()
            val recordingDuration =
                with(playable.recordingInfo) { endInMillis - startInMillis }
            val timeTillRecordingEnd = currentRecordingPosition + 1000L
            return Single.just(Duration(timeTillRecordingEnd, recordingDuration))
        }
        return Single.just(Duration.ZERO)
    }

    /**
     * The program is looked up at the playhead's wall-clock time in the timeshift buffer. The
     * duration then runs from one second after the real current time to that program's end, not
     * from the playhead.
     */
    private fun durationFromTimeshift(playable: TimeshiftStreamSource): Single<Duration> {
        val now = DateTime.now()
        val channel = playable.channel
        return epgRepository
            .getProgramInfoAt(channel.cid, currentShowTimeInTimeshiftInMillis)
            .map { Duration(now.plus(1000L).millis, it.endInMillis) }
    }

    /**
     * Resolves the show from the subclass's currentChannel, not from the playable, and fails when
     * no channel is set.
     */
    private val liveProgramInfo: Single<ProgramInfo>
        get() {
            val channelData = currentChannel
                ?: return Single.error(Exception("no channel data available"))
            return epgRepository.getCurrentProgramInfo(channelData.cid)
        }

    /**
     * Builds a ProgramInfo from the recording's id, titles, channel id and image token. The
     * channel id becomes an empty string when absent, and the other fields take fixed values such
     * as 0L start and end times, -1, empty lists, false and null.
     */
    private val recordingAsProgramInfo: Single<ProgramInfo>
        get() {
            val recordingSource = watchManager.currentPlayable as? RecordingSource
            val recordingInfo = recordingSource?.recordingInfo ?: return Single.error(Exception("no recording info"))
            val result = ProgramInfo(
                recordingInfo.programId,
                recordingInfo.title,
                recordingInfo.episodeTitle,
                0L,
                0L,
                recordingInfo.cid.orEmpty(),
                emptyList(),
                emptyList(),
                false,
                "",
                recordingInfo.imageToken,
                0,
                null,
                null,
                null,
                -1,
                false,
                false,
                null,
                -1,
                -1,
                false,
                false,
                0L,
                emptyList(),
                emptyList(),
                -1L,
                -1L,
                false,
                emptyList(),
                null,
            )
            return Single.just(result)
        }

    /**
     * Looks up the program airing at the current timeshift time on the subclass's channel, and
     * fails when no channel is set.
     */
    private val timeshiftProgramInfo: Single<ProgramInfo>
        get() {
            val channelData = currentChannel
            if (channelData == null) {
                return Single.error(Exception("no channel data available"))
            } else {
                return epgRepository.getProgramInfoAt(channelData.cid, currentShowTimeInTimeshiftInMillis)
            }
        }

    protected val playerControl: PlayerControl?
        get() = playerViewPresenter.playerControl

    protected val watchManager: ApiClient
        get() = playerViewPresenter.watchManager

    /**
     * Seekable buffers add the player position to the buffer start; others report the start alone.
     * For example, start 1_000_000 with position 30_000 gives 1_030_000 when seekable and
     * 1_000_000 otherwise. Without a player control the position counts as 0.
     */
    protected val currentShowTimeInTimeshiftInMillis: Long
        get() {
            val timeshiftInfo = watchManager.timeshiftInfo()
            val startTime = timeshiftInfo.startTime
            val currentPosition = playerViewPresenter.playerControl?.currentPosition ?: 0L
            return if (timeshiftInfo.isSeekable) {
                startTime + currentPosition
            } else {
                startTime
            }
        }

    /**
     * Returns 0 when no player control is attached.
     */
    val currentPositionInMs: Long
        get() = playerViewPresenter.playerControl?.currentPosition ?: 0L

    /**
     * Each playable type resolves its show differently: a replay carries its ProgramInfo directly,
     * a recording is converted locally, and live and timeshift go through the EPG repository.
     * Unknown types and the absence of a playable give error Singles.
     */
    val currentShow: Single<ProgramInfo>
        get() {
            val playable = watchManager.currentPlayable
            if (playable == null) {
                return Single.error(Exception("no streamContent available!"))
            } else {
                return when (playable) {
                    is LiveChannelSource -> liveProgramInfo
                    is TimeshiftSource, is TimeshiftPlayable -> timeshiftProgramInfo
                    is ReplayPlayable -> Single.just(playable.programInfo)
                    is RecordingSource -> recordingAsProgramInfo
                    else -> Single.error(Exception("unknown streamContent type!"))
                }
            }
        }

    /**
     * Has no backing field: both reading and writing go to the presenter's watch intent handler,
     * so the presenter must be assigned first.
     */
    var playerWatchListener: WatchIntentHandler?
        get() = playerViewPresenter.watchIntentHandler
        set(playerWatchListener) {
            playerViewPresenter.setWatchIntentHandler(playerWatchListener)
        }

    protected abstract fun setSnackBarProviderInstance(snackBarProvider: ActivityPresenter)
}
