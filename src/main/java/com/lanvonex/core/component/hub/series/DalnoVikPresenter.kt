/*
 * Drives a series page: it loads the series view state, pushes it to the attached SeriesView and
 * turns record, cancel and series-recording requests into use-case calls whose results come back
 * on the main scheduler. Control starts in attachView, which subscribes to the active-status
 * stream; each distinct status emitted triggers a fresh load, so the page reloads whenever that
 * status changes. The loaded state feeds screen tracking, the series toggle and season selection,
 * and its title becomes the tracking label used when a series request conflicts. Every
 * subscription goes into one CompositeDisposable, which destroy disposes together with the timer.
 */
package com.lanvonex.core.component.hub.series

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingAction
import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TeaserTrackingFactory
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.util.RxUtil
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.net.HttpURLConnection
import presenter.BasePresenter
import recordepisode.RecordEpisodeUseCase
import replay.ReplayAdHelper
import replay.ReplayAdState as ReplayAdMode
import scheduling.SchedulerProvider
import dalnovik.DalnoVikActiveUseCase
import zapi.ZapiExceptionFactory

/**
 * Presenter for one series page; seriesPage supplies the series id and cid used by every
 * series-level request.
 */
class DalnoVikPresenter(
    private val seriesPage: SeriesPage,
    private val seriesRepository: SeriesViewStateLoader,
    private val recordSeriesUseCase: RecordingCreateUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val simpleTimer: SimpleTimer,
    private val dalnoVikActiveUseCase: DalnoVikActiveUseCase,
    private val recordingsRepository: RecordingRepository,
    private val trackingHelper: TrackingDispatcher,
    private val trackingLabelFactory: TeaserTrackingFactory,
    private val recordEpisodeUseCase: RecordEpisodeUseCase,
    private val cancelLocalRecordingUseCase: CancelLocalRecordingUseCase,
    private val removeDalnoVikUseCase: StopDalnoVikUseCase,
    private val unDeleteRecordingCase: RecordingInfoUseCase,
    private val cancelRecordingUseCase: CancelRecordingUseCase,
    private val replayAdHelper: ReplayAdHelper,
) : BasePresenter<SeriesView>() {
    /**
     * Set from the title of the last loaded state and used as the label when a series request
     * fails with a conflict.
     */
    private var trackingReferenceLabel: String? = null
    /**
     * Guards trackSeriesView so the screen is tracked once per presenter, even though the page
     * reloads on every status change.
     */
    private var screenTracked: Boolean = false
    private var ignoreUpdates = false
    private var numToRecord: Int? = null

    /**
     * Holds every subscription made here; destroy disposes it, so no result reaches the view after
     * that.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only by a successful cancelRecording with a positive id; the default -1 makes
     * undeleteRecording do nothing until then.
     */
    private var recordingId = -1L
    private var selectedIndex = -1


    //start region external API
    override fun attachView(view: SeriesView) {
        // The base attach must run first so that view is set before the status stream can emit and
        // call loadSeriesData.
        super.attachView(view)
        observeSeriesActive()
        // Sync is requested after the observer is in place, so a status change caused by the sync
        // still triggers a reload.
        recordingsRepository.requestSync()
    }

    fun refreshSeries() { loadSeriesData() }

    /**
     * Same request as the toggle, but it passes true for the tracking-after-confirm flag in the
     * request.
     */
    fun recordSeriesAfterConfirm() { recordSeries(true) }

    fun onDalnoVikToggled(enabled: Boolean) {
        if (enabled) {
            recordSeries(false)
        } else {
            // Turning the toggle off uses the page's cid and the fixed series label, not a
            // per-episode label.
            cancelDalnoVik(seriesPage.seriesId, seriesPage.cid, Tracking.TrackingLabel.SERIES.label)
        }
    }

    fun onBottomSheetAction(bottomSheetActionItem: RecordingAction, episodeBottomSheetData: EpisodeBottomSheetData) {
        val trackingReferenceLabel = episodeBottomSheetData.trackingReferenceLabel
        val episode = episodeBottomSheetData.episodeViewState
        when(bottomSheetActionItem) {
            // Both disabled reasons only show a message; no use case is called.
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL -> view?.showMessage(R.string.server_error_drm)
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT -> view?.showMessage(R.string.recording_disabled)
            RecordingAction.RECORD_PROGRAM,
            RecordingAction.RECORD_EPISODE -> recordEpisode(episode.programId, trackingReferenceLabel)
            RecordingAction.CANCEL_RECORDING,
            RecordingAction.CANCEL_EPISODE -> cancelEpisodeRecording(episode, trackingReferenceLabel)
            // Unlike the toggle path, this uses the episode's cid together with the page's series
            // id.
            RecordingAction.CANCEL_SERIES -> cancelDalnoVik(seriesPage.seriesId, episode.cid, trackingReferenceLabel)
            RecordingAction.CANCEL_RECORDING_PLAYING,
            RecordingAction.CANCEL_EPISODE_PLAYING -> {
                // A playing recording is not cancelled at once; the cancel is handed to the view,
                // which decides when to run it.
                view?.onPendingAction {
                    cancelEpisodeRecording(episode, trackingReferenceLabel)
                }
            }
            RecordingAction.RECORD_SERIES -> recordSeries(false)
            // Favourite actions are not handled here and throw if they ever reach this method.
            RecordingAction.REMOVE_FROM_FAVORITES,
            RecordingAction.ADD_TO_FAVORITES -> throw UnsupportedOperationException("Adding removing from favorites is not supported by Hubs")
        }
    }

    fun onEpisodeAction(episodeAction: EpisodeAction, trackingObject: Tracking.TrackingObject) {
        when(episodeAction) {
            is EpisodeAction.Open -> view?.openChannel(episodeAction.channelId, trackingObject)
            is EpisodeAction.Record -> recordEpisode(episodeAction.id, trackingObject.label)
            is EpisodeAction.Stop -> view?.stopRecording(episodeAction.recordingId, trackingObject)
            is EpisodeAction.Start -> view?.startRecording(episodeAction.programId, episodeAction.cid, trackingObject)
            is EpisodeAction.Toggle -> view?.toggleRecording(episodeAction.programId, episodeAction.cid, trackingObject, replayAdHelper.shouldShowAd(ReplayAdMode.DEFAULT))
        }
    }

    override fun destroy() {
        super.destroy()
        // Cancelling the timer stops a pending delayed clear from cancelDalnoVik from firing after
        // destroy.
        simpleTimer.cancel()
        disposables.dispose()
    }

    fun showRecordingList(episodeViewState: EpisodeViewState, recordingViewState: RecordingButtonState) {
        // When the state has no actions, no bottom sheet is shown.
        recordingViewState.actions?.let {
            view?.showEpisodeBottomSheet(episodeViewState, it)
        }
    }

    fun undeleteRecording() {
        // Returns early while recordingId is still the -1 default or a non-positive value, so
        // nothing is requested before a cancel has succeeded.
        if (recordingId <= 0L) return
        unDeleteRecordingCase.fetchRecordingInfo(RecordingInfoUseCase.Params(recordingId))
            .observeOn(SchedulerProvider.main())
            .subscribe({
                view?.onRecordingRestored()
            }, {
                view?.onRecordingRestoreFailed()
            })
            .addTo(disposables)
    }

    //region internal functions

    private fun setDalnoVikToggled(enabled: Boolean) {
        // Maps the series flag to a view call: true calls onRetry, false calls onLoadFailed.
        if (enabled) {
            view?.onRetry()
        } else {
            view?.onLoadFailed()
        }
    }


    private fun updateRecordingCount(state: SeriesViewState) {
        if (ignoreUpdates) return

        // Uses numToRecord when it is set; otherwise the state's current season is selected.
        val recordingCount = numToRecord ?: state.currentSeason
        view?.selectSeason(recordingCount)
    }

    private fun handleDalnoVikStatus(state: SeriesViewState) {
        // Only an eligible series updates the toggle; otherwise the bottom sheet is hidden and the
        // enabled flag is ignored.
        if (state.dalnoVikEligible) {
            setDalnoVikToggled(state.dalnoVikEnabled)
        } else {
            view?.hideBottomSheet()
        }
    }

    private fun trackSeriesView(state: SeriesViewState) {
        if (!screenTracked) {
            // The collection key is built from the cid, series id and title of the first state
            // that loads successfully.
            trackingHelper.trackScreenWithDimensions(Tracking.Screen.SERIES, trackingLabelFactory.buildCollectionKey(state.cid, state.seriesId, state.title), emptyMap())
            screenTracked = true
        }
    }

    private fun cancelLocalRecording(recordingId: Long?, trackingReferenceLabel: String) {
        // A null id means there is no local recording, so nothing is cancelled.
        if (recordingId == null) return
        cancelLocalRecordingUseCase.execute(CancelLocalRecordingUseCase.Params(recordingId, trackingReferenceLabel))
            .observeOn(SchedulerProvider.main())
            .subscribe(
                { view?.onPauseRequested() },
                { view?.onError() })
            .addTo(disposables)
    }



    private fun cancelRecording(episode: EpisodeViewState, trackingReferenceLabel: String) {
        // Episodes without an id are skipped; the id is converted to Long before the request.
        val recordingId = episode.id?.toLong() ?: return
        cancelRecordingUseCase.execute(CancelRecordingUseCase.Params(recordingId, trackingReferenceLabel))
            .observeOn(SchedulerProvider.main())
            .subscribe({ _ ->
                (if (recordingId <= 0) null else recordingId)?.let {
                    this.recordingId = it
                    view?.onMetadataChanged(episode.title, it)
                }
            }, {
                view?.onError()
            })
            .addTo(disposables)
    }

    private fun cancelEpisodeRecording(episode: EpisodeViewState, trackingReferenceLabel: String) {
        // A local recording id is checked first; if the episode has neither id, nothing happens.
        when {
            episode.recordingIdOrNull != null -> cancelLocalRecording(episode.recordingIdOrNull, trackingReferenceLabel)
            episode.id != null -> cancelRecording(episode, trackingReferenceLabel)
        }
    }

    private fun handleLocalRecordingAction(action: LocalRecordingUseCase.Event) {
        // Only Confirmed counts as success; every other event type shows the same recording error.
        when(action) {
            is LocalRecordingUseCase.Event.Confirmed -> view?.onCompleted()
            is LocalRecordingUseCase.Event.Dismissed,
            is LocalRecordingUseCase.Event.LimitReached,
            is LocalRecordingUseCase.Event.Unavailable,
            is LocalRecordingUseCase.Event.Removed,
            is LocalRecordingUseCase.Event.Action,
            is LocalRecordingUseCase.Event.Failure -> view?.showRecordingError()
        }
    }

    private fun handleRecordingAction(action: AddRecordingUseCase.AddRecordingResult) {
        when(action) {
            is AddRecordingUseCase.AddRecordingResult.Success -> view?.openEpisode(action.programTitle, action.episodeTitle)
            is AddRecordingUseCase.AddRecordingResult.AlreadyRecorded -> view?.onSeekStart()
            is AddRecordingUseCase.AddRecordingResult.GenericError -> view?.showRecordingError()
        }
    }

    private fun loadSeriesData() {
        // The load runs on the io scheduler and delivers on main; screen tracking runs in
        // doOnSuccess, before the success handler below.
        val viewState = seriesRepository.loadViewState()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .doOnError { error ->
                if (error is ZapiException && error.errorCode == 450) {
                    view?.showError()
                }
            }
            .doOnSuccess { state -> trackSeriesView(state) }
        // The order matters: the state is shown first, then the title is stored for later conflict
        // handling, then the toggle and the season are updated.
        RxUtil.subscribeOnSuccess(viewState) { state ->
            view?.showSeriesViewState(state)
            trackingReferenceLabel = state.title
            handleDalnoVikStatus(state)
            updateRecordingCount(state)
        }.addTo(disposables)
    }

    private fun observeSeriesActive() {
        val seriesActive = dalnoVikActiveUseCase.observeDalnoVikActive(seriesPage.cid, seriesPage.seriesId)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .distinctUntilChanged()
        RxUtil.subscribeOnNext(seriesActive) { loadSeriesData() }
            .addTo(disposables)
    }

    private fun recordEpisode(id: Long, trackingReferenceLabel: String) {
        val result = recordEpisodeUseCase.execute(id, trackingReferenceLabel)
            .observeOn(SchedulerProvider.main())
        // Each result type goes to its own handler: server recording results to
        // handleRecordingAction, local ones to handleLocalRecordingAction.
        RxUtil.subscribeOnSuccess(result) { event ->
            when (event) {
                is RecordEpisodeUseCase.Result.Recording -> handleRecordingAction(event.result)
                is RecordEpisodeUseCase.Result.LocalRecording -> handleLocalRecordingAction(event.result)
                is RecordEpisodeUseCase.Result.NotEligible -> view?.showRecordingError()
            }
        }.addTo(disposables)
    }

    private fun recordSeries(trackingAfterConfirm: Boolean) {
        recordSeriesUseCase.create(
            RecordingCreateUseCase.RecordingRequest.ProgramRecordingRequest(
                seriesPage.seriesId, seriesPage.cid, trackingAfterConfirm, Tracking.TrackingLabel.SERIES.label))
            .observeOn(SchedulerProvider.main())
            .subscribe({
                view?.onResumeRequested()
            }, {
                // The raw error is wrapped so its HTTP status and body fields can be read.
                val exception = zapiExceptionFactory.create(it)
                when(exception.httpStatus) {
                    // For a 409 conflict the view gets num_to_record from the error body, 0 when
                    // that field is absent, and the stored series title, or an empty label if no
                    // state has loaded yet.
                    HttpURLConnection.HTTP_CONFLICT -> view?.cancelDalnoVik(exception.getInt("num_to_record", 0), trackingReferenceLabel ?: "")
                    // 428 is the standard HTTP Precondition Required status.
                    428 -> view?.onRecordingPreconditionRequired()
                    else -> view?.onSeekEnd()
                }
                // Runs after every error branch, so a failed request always calls onLoadFailed
                // through setDalnoVikToggled(false).
                setDalnoVikToggled(false)
            })
            .addTo(disposables)
    }

    private fun cancelDalnoVik(seriesId: Int, cid: String, trackingReferenceLabel: String) {
        removeDalnoVikUseCase.stopDalnoVik(StopDalnoVikUseCase.Params(seriesId, cid, trackingReferenceLabel))
            .observeOn(SchedulerProvider.main())
            .subscribe({
                view?.onDalnoVikStopped()
                // An asynchronous stop delays the clear by 3500 through simpleTimer; a synchronous
                // one clears at once.
                if (it.isAsync) {
                    simpleTimer.schedule(3500L) { view?.clear() }
                } else {
                    view?.clear()
                }
            }, {
                // A failed stop only calls onBuffering; the toggle is not reset here.
                view?.onBuffering()
            })
            .addTo(disposables)
    }
}
