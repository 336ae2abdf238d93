/*
 * Turns play requests into watch intents, fetches the matching stream through the ApiClient and
 * pushes the resulting player state to the attached PlayerView2. Each play method builds a
 * WatchIntentParams subtype and funnels it into watch(). watch() asks the factory for a
 * WatchIntent based on the current cast state, then either requests the stream or turns a
 * validation failure into a PlayableError, working on the background scheduler and delivering on
 * main. Only one watch request stays live at a time, because watch() and observeWatchIntent share
 * one disposable, while resumeStream keeps its own. attachView must run before watch() does
 * anything, and onStart/onStop bracket a coroutine that loads language names.
 */
package com.lanvonex.core.player

import androidx.compose.runtime.internal.StabilityInferred
import app.player.source.LiveChannelSource
import app.player.source.RecordingSource
import app.player.source.ReplayPlayable
import app.player.source.TimeshiftPlayable
import app.player.source.TimeshiftSource
import app.player.source.VodEpisodePlayable
import app.player.source.VodMovieItem
import app.player.source.VodTrailerItem
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.EmptyConfig
import com.lanvonex.core.FallbackConfig
import com.lanvonex.core.ResumeUseCase
import com.lanvonex.core.StreamReady
import com.lanvonex.core.WatchIntentReady
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.channel.RestoreSelectedChannelUseCase
import com.lanvonex.core.component.language.LanguageNamesUseCase
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.ChannelUnavailableError
import com.lanvonex.core.model.watchintent.HiQNeededError
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.LocalRecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.RecordingWatchIntent
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.ValidationError
import com.lanvonex.core.model.watchintent.ValidationResult
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntent
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntent
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.model.watchintent.WatchIntentCreated
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentResult
import com.lanvonex.core.model.watchintent.WifiNeededError
import com.lanvonex.core.player.tracking.PlaybackTracker
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.PendingTracking
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.playbacksdk.media.StreamProperties
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import replay.ReplayAdHelper
import replay.ReplayAdState
import scheduling.AppSchedulers
import java.util.concurrent.TimeUnit

/**
 * watchManager is the ApiClient that performs watch calls; trackingHelper sends the start events,
 * while trackingDispatcher is only flushed after a stream loads.
 */
@StabilityInferred(parameters = 0)
class PlayerHostPresenter(
    private val watchManager: ApiClient,
    private val watchIntentFactory: WatchIntentFactory,
    private val castWrapper: CastWrapper,
    private val resumeUseCase: ResumeUseCase,
    private val restoreSelectedChannelUseCase: RestoreSelectedChannelUseCase,
    private val trackingHelper: TrackingDispatcher,
    private val trackingDispatcher: PendingTracking,
    private val languageNamesUseCase: LanguageNamesUseCase,
    private val logStreamReceivedEventUseCase: PlaybackTracker,
    private val replayAdHelper: ReplayAdHelper,
    private val appPrefs: AppSettings,
    private val streamStartupTracker: StreamStartupTracker,
) : PlayerViewContract {

    companion object

    /**
     * Every callback reads the view when its result arrives, so results that come after the view
     * is cleared are silently dropped.
     */
    private var view: PlayerView2? = null

    private var resumeDisposable: Disposable? = null
    /**
     * Shared by watch() and observeWatchIntent, so starting either one cancels the other's request
     * still in flight.
     */
    private var watchIntentDisposable: Disposable? = null
    /**
     * Kept so onStop can cancel the language load started in onStart.
     */
    private var startJob: Job? = null

    private val scope = CoroutineScope(DispatcherProvider.default)

    /**
     * Returns without even logging when no view is attached.
     */
    private fun handleWatchError(e: Throwable) {
        val v = view ?: return
        var apiExceptionHandled = false
        // Only ZapiExceptions wrapped in a CompositeException get UI handling; a bare
        // ZapiException or any other throwable falls through to the log at the end.
        if (e is CompositeException) {
            e.exceptions?.forEach {
                // Each ZapiException in the composite is handled in turn, so one composite can
                // trigger several error displays.
                if (it is ZapiException) {
                    Logger.error("PlayerHostPresenter", "Watch error", it)

                    when (it.errorCode) {
                        26 -> {
                            // All app settings are reset before the error is shown.
                            resetAppPrefs()
                            v.showError(it)
                        }
                        411 -> {
                            val watchIntent = it.payload as? RecordingWatchIntent
                            // Shows recording features only when the payload is a
                            // RecordingWatchIntent with a non-null cid; otherwise nothing is shown
                            // for this code.
                            watchIntent?.recordingInfo?.cid?.let { recordingId ->
                                v.showPlaybackFeatures(PlayerStateRecording(recordingId))
                            }
                        }
                        436 -> {
                            v.showError(it)
                        }
                        545,
                        584 -> {
                            // These codes open an info screen for the blocked movie or episode
                            // instead of an error dialog.
                            showVodError(it)
                        }
                        else -> {
                            // Non-recoverable errors reset the player to idle before the error
                            // shows; recoverable ones keep the current state.
                            if (!it.isRecoverable) v.showPlaybackFeatures(PlayerStateIdle)
                            v.showError(it)
                        }
                    }
                    // Stops the composite from also being logged below.
                    apiExceptionHandled = true
                }
            }
        }

        if (!apiExceptionHandled) {
            Logger.error("PlayerHostPresenter", "Watch error", e)
        }
    }

    /**
     * Only live, timeshift and replay params carry a channel id; replay takes it from programInfo.
     */
    private fun restoreSelectedChannel(params: WatchIntentParams) {
        when (params) {
            is LiveWatchIntentParams -> {
                restoreSelectedChannelUseCase.select(params.cid)
            }
            is TimeshiftWatchIntentParams -> {
                restoreSelectedChannelUseCase.select(params.cid)
            }
            is ReplayWatchIntentParams -> {
                restoreSelectedChannelUseCase.select(params.programInfo.cid)
            }
            else -> {
                /* Nothing to restore on VOD, recordings, etc.. */
            }
        }
    }

    private fun trackAppStart() {
        trackingHelper.trackEvent(
            null,
            null,
            Tracking.Type.APP_START,
            Tracking.TrackingSource.LIVE,
            "app_start",
        )
    }

    /**
     * Maps the playable's class to a tracking source, for example a RecordingSource gives
     * RECORDING, and unknown playables send a null source.
     */
    private fun trackStreamStarted(streamReady: StreamReady) {
        val trackingObject = when (streamReady.playable) {
            is LiveChannelSource -> Tracking.TrackingSource.LIVE
            is TimeshiftPlayable -> Tracking.TrackingSource.TIMESHIFT
            is RecordingSource -> Tracking.TrackingSource.RECORDING
            is ReplayPlayable -> Tracking.TrackingSource.REPLAY
            is VodMovieItem -> Tracking.TrackingSource.VOD
            is VodTrailerItem -> Tracking.TrackingSource.VOD
            is VodEpisodePlayable -> Tracking.TrackingSource.VOD
            is TimeshiftSource -> Tracking.TrackingSource.LPVR_TIMESHIFT
            else -> null
        }

        // All three start trackers send Tracking.Type.APP_START with the label "app_start" and
        // differ only in the source.
        trackingHelper.trackEvent(
            null,
            null,
            Tracking.Type.APP_START,
            trackingObject,
            "app_start",
        )
    }

    private fun trackWatchIntentStart(watchIntentReady: WatchIntentReady) {
        // This when has no else branch, so the params type is sealed and a new WatchIntentParams
        // subtype needs a branch here to compile.
        val trackingObject = when (watchIntentReady.params) {
            is LiveWatchIntentParams -> Tracking.TrackingSource.LIVE
            is RecordingWatchIntentParams -> Tracking.TrackingSource.RECORDING
            is ReplayWatchIntentParams -> Tracking.TrackingSource.REPLAY
            is VodTrailerWatchIntentParams -> Tracking.TrackingSource.VOD
            is VodMovieWatchIntentParams -> Tracking.TrackingSource.VOD
            is VodEpisodeWatchIntentParams -> Tracking.TrackingSource.VOD
            is TimeshiftWatchIntentParams -> Tracking.TrackingSource.TIMESHIFT
            is LocalRecordingWatchIntentParams -> Tracking.TrackingSource.LOCAL_RECORDING
            is LpvrTimeshiftWatchIntentParam -> Tracking.TrackingSource.LPVR_TIMESHIFT
        }

        trackingHelper.trackEvent(
            null,
            null,
            Tracking.Type.APP_START,
            trackingObject,
            "app_start",
        )
    }

    override fun createStreamStatus(playable: Playable): Completable {
        // Delegates to PlaybackTracker; the returned Completable does nothing until subscribed.
        return logStreamReceivedEventUseCase.trackPlayable(playable)
    }

    fun playLive(cid: String, trackingObject: Tracking.TrackingObject?, skipConfirmation: Boolean, enforceClearStream: Boolean) {
        val params = LiveWatchIntentParams(
            cid = cid,
            trackingObject = trackingObject,
        )
        // These flags are mutable properties set after construction, not constructor arguments.
        params.skipConfirmation = skipConfirmation
        params.enforceClearStream = enforceClearStream
        watch(params)
    }

    fun playLpvrTimeshift(lpvrTimeshiftWatchIntentParam: LpvrTimeshiftWatchIntentParam) {
        watch(lpvrTimeshiftWatchIntentParam)
    }

    fun playReplay(
        programBaseInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject?,
        fromStart: Long,
        allowReplay: Boolean,
        skipConfirmation: Boolean,
        enforceClearStream: Boolean,
        replayAdState: ReplayAdState,
    ) {
        val params = ReplayWatchIntentParams(
            programInfo = programBaseInfo,
            trackingObject = trackingObject,
            startPositionAfterPadding = fromStart,
            allowReplayAd = replayAdHelper.shouldShowAd(replayAdState),
            playWhenReady = allowReplay,
        )
        params.skipConfirmation = skipConfirmation
        params.enforceClearStream = enforceClearStream
        watch(params)
    }

    fun playRecording(
        recordingInfo: RecordingInfo,
        trackingObject: Tracking.TrackingObject?,
        startProgram: Long,
        paused: Boolean,
        enforceClearStream: Boolean,
    ) {
        val params = RecordingWatchIntentParams(
            recordingInfo = recordingInfo,
            trackingObject = trackingObject,
            startPositionAfterPadding = startProgram,
            playWhenReady = paused,
        )
        params.enforceClearStream = enforceClearStream
        watch(params)
    }

    fun playTimeshift(
        cid: String,
        trackingObject: Tracking.TrackingObject?,
        startProgram: Long,
        streamingMode: Int,
        paused: Boolean,
        enforceClearStream: Boolean,
    ) {
        val params = TimeshiftWatchIntentParams(
            cid = cid,
            trackingObject = trackingObject,
            startPositionInMs = startProgram,
            timeshiftRegisteredAtTimeInSecs = streamingMode,
            playWhenReady = paused,
        )
        params.enforceClearStream = enforceClearStream
        watch(params)
    }

    fun playVodEpisode(
        vodEpisodePlayableData: VodEpisodePlayableData,
        status: VodStatus?,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        properties: StreamProperties?,
    ) {
        // Built positionally with a literal false; the VOD paths set neither skipConfirmation nor
        // enforceClearStream.
        val params = VodEpisodeWatchIntentParams(
            vodEpisodePlayableData,
            status,
            trackingObject,
            startTime,
            false,
            properties,
        )
        watch(params)
    }

    fun playVodMovie(
        vodMovie: VodMovie,
        status: VodStatus?,
        term: Term?,
        trackingObject: Tracking.TrackingObject?,
        startTime: Long,
        properties: StreamProperties?,
    ) {
        watch(VodMovieWatchIntentParams(vodMovie, status, term, trackingObject, startTime, false, properties))
    }

    fun playVodTrailer(
        vodTrailerInfo: VodTrailerInfo,
        trackingObject: Tracking.TrackingObject?,
        startTrailer: Long,
        enforceClearStream: Boolean,
    ) {
        val params = VodTrailerWatchIntentParams(
            vodTrailerInfo = vodTrailerInfo,
            trackingObject = trackingObject,
            startPositionAfterPadding = startTrailer,
        )
        params.enforceClearStream = enforceClearStream
        watch(params)
    }

    override fun observeWatchIntent(watchIntent: WatchIntent) {
        // Cancels any running watch, whether started here or by watch(), before subscribing; this
        // path shows no spinner and skips startup tracking and the tracking flush.
        watchIntentDisposable?.dispose()

        watchIntentDisposable = watchManager
            .watch(watchIntent)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribe(
                {
                    view?.showPlayerState(it)
                },
                {
                    handleWatchError(it)
                },
            )
    }

    override fun watch(watchIntentParams: WatchIntentParams) {
        // Without an attached view, no spinner appears and no request starts.
        val v = view ?: return

        v.showSpinner()
        streamStartupTracker.onWatchRequested()

        // Disposing both keeps a late result from an older resume or watch from replacing the
        // stream requested now.
        resumeDisposable?.dispose()
        watchIntentDisposable?.dispose()

        // The cast state is read at call time, so the intent depends on whether casting was active
        // then.
        watchIntentDisposable = watchIntentFactory.createWatchIntent(watchIntentParams, castWrapper.castState)
            .flatMap { watchIntentResult: WatchIntentResult ->
                when (watchIntentResult) {
                    is WatchIntentCreated -> {
                        return@flatMap watchManager
                            .watch(watchIntentResult.watchIntent)
                            .map<PlayerBase> {
                                // The emitted value is wrapped so success and validation failure
                                // share one stream type.
                                PlayableLoaded(it)
                            }
                    }
                    is ValidationError -> {
                        // A validation failure becomes a normal emission, so it reaches the
                        // success callback and not handleWatchError.
                        return@flatMap Single.just<PlayerBase>(PlayableError(watchIntentResult))
                    }
                }
            }
            .subscribeOn(AppSchedulers.background())
            .observeOn(AppSchedulers.main())
            .subscribe(
                {
                    when (it) {
                        is PlayableLoaded -> {
                            // The stream-start pixel goes to the answer's own pixel URL once the content plays.
                            streamStartupTracker.onWatchReceived(it.playable.trackingInfo)
                            // Runs after the startup tracker has the tracking info and before
                            // queued tracking is flushed.
                            view?.showPlayerState(it.playable)
                            trackingDispatcher.flush()
                        }
                        is PlayableError -> {
                            when (val validationResult = it.result) {
                                is ValidationError -> {
                                    // Only ValidationError results carry a validation reason;
                                    // other results in a PlayableError show nothing.
                                    showValidationResult(validationResult.validationResult)
                                }
                                else -> {}
                            }
                        }
                    }
                },
                {
                    handleWatchError(it)
                },
            )
    }

    override fun refresh() {
        // Drops the view reference; later watch calls return early until attachView runs again.
        view = null
    }

    override fun onStart() {
        // Each onStart replaces startJob without cancelling a job that is still running.
        startJob = scope.launch(Dispatchers.IO) {
            languageNamesUseCase.load()
        }
    }

    override fun onStop() {
        // Cancels the pending resume and the language load, but an active watch request keeps
        // running and can still update the view.
        super.onStop()
        resumeDisposable?.dispose()
        startJob?.cancel()
    }

    override fun attachView(view: PlayerView2) {
        this.view = view
    }

    fun resumeStream(startFrom: Long = -1, isStreamResume: Boolean = false) {
        // Only positive values build a Resume: resumeStream(5000) gives Resume(true, 5000), while
        // the default -1 or 0 passes null.
        val resume = if (startFrom > 0) ResumeUseCase.Resume(true, startFrom) else null
        resumeDisposable?.dispose()
        resumeDisposable = resumeUseCase.execute(resume)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.main()).subscribe(
                {
                    // Leave the UI untouched while something is already playing
                    if (view?.isPlaying() == true) {
                        return@subscribe
                    }

                    when (it) {
                        is StreamReady -> {
                            view?.showPlayerState(it.playable)

                            // A ready stream is shown directly without a watch request, and its
                            // contentId is marked as the selected channel.
                            restoreSelectedChannelUseCase.select(it.playable.contentId)

                            trackStreamStarted(it)
                        }
                        is WatchIntentReady -> {
                            restoreSelectedChannel(it.params)
                            // Goes through the full watch flow with its spinner; the start event
                            // is sent right away, before that request resolves.
                            watch(it.params)
                            trackWatchIntentStart(it)
                        }
                        is FallbackConfig -> {
                            // The screen is kept on only when this call was a stream resume.
                            view?.setKeepScreenOn(isStreamResume)

                            trackAppStart()
                        }
                        is EmptyConfig -> {
                        }
                    }

                    // Controls are hidden for every result, EmptyConfig included.
                    view?.hidePlayerControls()
                },
                {
                    Logger.error("PlayerHostPresenter", "Resume error", it)
                },
            )
    }

    private fun resetAppPrefs() {
        appPrefs.resetAll()
    }

    /**
     * Three reasons get their own dialog and any other reason shows none, but the player is reset
     * to idle in every case.
     */
    private fun showValidationResult(result: ValidationResult) {
        when (result) {
            is WifiNeededError -> view?.showWifiNeededError()
            is ChannelUnavailableError -> view?.showChannelUnavailableError()
            is HiQNeededError -> view?.showHiQNeededError()
            else -> {}
        }

        view?.showPlaybackFeatures(PlayerStateIdle)
    }

    private fun showVodError(e: ZapiException) {
        // The payload is tested as a movie and as an episode separately, so a payload of neither
        // type shows nothing.
        val notAllowedWatchMovie = e.payload as? VodMovieWatchIntent
        notAllowedWatchMovie?.vodMovie?.let {
            // A null movie title is shown as an empty string.
            view?.showCatchupInfo(it.id, it.title.orEmpty())
        }

        val notAllowedWatchEpisode = e.payload as? VodEpisodeWatchIntent
        notAllowedWatchEpisode?.vodEpisodePlayableData?.let {
            view?.showMediaInfo(it.id, it.seriesId, it.title)
        }
    }
}
