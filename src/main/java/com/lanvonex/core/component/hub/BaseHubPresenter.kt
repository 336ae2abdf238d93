/*
 * Turns hub teaser clicks and recording bottom-sheet choices into view calls and recording, EPG
 * and VOD requests. onTeaserAction and onBottomSheetActionItem pick a route by action type. A
 * route either calls the view directly or starts an Rx chain whose result is observed on
 * AppSchedulers.main() and passed to the view. Shared state is the root-check result filled in by
 * a coroutine started in init, pendingRecordingId (set after a successful cancel and read by
 * refreshRecordingInfo), and one CompositeDisposable. destroy tears down the timer, the
 * subscriptions and the coroutine scope.
 */
package com.lanvonex.core.component.hub

import app.collection.action.Action
import app.collection.action.CancelRecording
import app.collection.action.CancelRecordingData
import app.collection.action.ContentAction
import app.collection.action.NoOpAction
import app.collection.action.OpenApp
import app.collection.action.OpenHubContent as OpenContent
import action.OpenEditorialPage
import app.collection.action.OpenExternalContent
import app.collection.action.OpenHubPage
import app.collection.action.PlayLocalRecording as OpenOfflineRecording
import app.collection.action.OpenProgramDetails
import app.collection.action.OpenSeriesDetails
import app.collection.action.OpenUpsellDialog
import app.collection.action.OpenVodEpisode
import action.OpenVodMovie
import app.collection.action.OpenVodSeriesDetails
import app.collection.action.PlayLive
import app.collection.action.PlayRecall
import app.collection.action.PlayRecording
import app.collection.action.PlayVodEpisode
import app.collection.action.PlayVodMovie
import app.collection.action.RecordProgram
import app.collection.action.ShowExternalAppDialog
import action.shouldRefresh
import app.tracking.teaser.TeaserTrackingReporter
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.StringIds
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase
import com.lanvonex.core.component.recording.RecordingButtonState
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingAction
import com.lanvonex.core.epg.CacheTrimListener
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.subscribeSingle
import io.reactivex.rxjava3.kotlin.addTo as a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import presenter.BasePresenter
import replay.ReplayAdHelper
import replay.ReplayAdState as ReplayAdType
import scheduling.AppSchedulers
import app.root.check.RootCheckResult
import app.root.check.RootStatusChecker
import dalnovik.RecordingSeriesStatus
import dalnovik.RecordingStatusUseCase
import app.collection.teaser.EditorialPageTeaser
import app.collection.teaser.ProgramTeaser
import vodseries.VodSeriesProvider
import zapi.ZapiExceptionFactory

/**
 * Implements common hub functionality.
 */
open class BaseHubPresenter<View : HubActions>(
    private val logTeaserActionUseCase: TeaserTrackingReporter,
    private val recordNpvrEpisodeUseCase: AddRecordingUseCase,
    private val cancelLocalRecordingUseCase: CancelLocalRecordingUseCase,
    private val removeDalnoVikUseCase: StopDalnoVikUseCase,
    private val unDeleteRecordingCase: RecordingInfoUseCase,
    private val cancelRecordingUseCase: CancelRecordingUseCase,
    private val getRecordingInfoUseCase: RecordingStatusUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    private val simpleTimer: SimpleTimer,
    private val updateUpgInteractor: CacheTrimListener,
    private val epgRepository: EpgRepository,
    private val vodSeriesRepository: VodSeriesProvider,
    private val replayAdHelper: ReplayAdHelper,
    private val getSecurityStatusUseCase: RootStatusChecker,
) : BasePresenter<View>() {

    /**
     * Assigned only by the coroutine started in init. It is read only behind an isInitialized
     * check, because reading a lateinit var before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var securityStatus: RootCheckResult

    /**
     * The only coroutine launched on this scope is the root check in init. destroy cancels the
     * scope, so a check that has not finished never assigns securityStatus.
     */
    private val scope = CoroutineScope(DispatcherProvider.main)

    /**
     * Every Rx subscription in this class is added here through the aliased addTo import, so
     * destroy can dispose them all in one call.
     */
    protected val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * The root check runs once per presenter instance. Until it completes, every content-sensitive
     * PlayVodMovie or PlayVodEpisode action is routed to onRetry.
     */
    init {
        scope.launch {
            securityStatus = getSecurityStatusUseCase.checkRootStatus()
        }
    }

    /**
     * -1 means nothing is pending, and refreshRecordingInfo returns early for any value <= 0. Only
     * setPendingRecordingId changes it, and nothing in this class resets it after a refresh.
     */
    private var pendingRecordingId: Long = -1L

    /**
     * Open so subclasses can handle RECORD_SERIES. Only CANCEL_EPISODE and CANCEL_RECORDING
     * forward position; the playing variants fall back to the default of -1. Calls made through
     * onBottomSheetAction always pass -1.
     */
    open fun onBottomSheetActionItem(
        bottomSheetActionItem: RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
        position: Int,
    ) {
        val trackingReferenceLabel = programBottomSheetData.trackingReferenceLabel
        val programTeaser = programBottomSheetData.programTeaser
        when (bottomSheetActionItem) {
            // The two disabled reasons start no request; they only hand a string id to the view.
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL -> view?.onProgress(StringIds.recordingDisabledLegal)
            RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT -> view?.onProgress(StringIds.recordingDisabledTimeshift)
            // The teaser's isSeriesEnabled is passed as the userCanRecord flag. If it is false, or
            // programId is null, recordProgram does nothing.
            RecordingAction.RECORD_EPISODE,
            RecordingAction.RECORD_PROGRAM,
            ->
                recordProgram(programTeaser.isSeriesEnabled, programTeaser.programId, trackingReferenceLabel)
            RecordingAction.CANCEL_EPISODE,
            RecordingAction.CANCEL_RECORDING,
            ->
                cancelRecording(
                    CancelRecordingData(programTeaser),
                    programBottomSheetData.trackingReferenceLabel,
                    position,
                )
            // The series is stopped only when both seriesId and channelId are non-null.
            RecordingAction.CANCEL_SERIES ->
                cancelDalnoVik(programTeaser.seriesId, programTeaser.channelId, trackingReferenceLabel)
            // During playback the cancel is not started directly. It is wrapped in a lambda and
            // handed to the view's onPendingAction, which decides whether and when it runs.
            RecordingAction.CANCEL_EPISODE_PLAYING,
            RecordingAction.CANCEL_RECORDING_PLAYING,
            ->
                view?.onPendingAction {
                    cancelRecording(
                        CancelRecordingData(programTeaser),
                        trackingReferenceLabel,
                    )
                }
            // Both branches throw for any subclass that does not override this method to handle
            // them first.
            RecordingAction.RECORD_SERIES ->
                throw UnsupportedOperationException("Record series use case should be implemented by subclass")
            RecordingAction.ADD_TO_FAVORITES,
            RecordingAction.REMOVE_FROM_FAVORITES,
            -> throw UnsupportedOperationException("Adding removing from favorites is not supported by Hubs")
        }
    }

    /**
     * Plays a recording looked up by id. Only a Recording status reaches playRecording, with -1L
     * and true as its last two arguments. NotRecording only logs a warning, and any other status
     * is ignored.
     */
    private fun watchRecording(
        recordingId: Long,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        // No subscribeOn is applied here, so the lookup runs wherever the use case's Single
        // subscribes. Only the callback is moved to the main scheduler.
        getRecordingInfoUseCase.getRecordingStatus(recordingId)
            .observeOn(AppSchedulers.main()).subscribeSingle {
            if (it is RecordingSeriesStatus.Recording) {
                view?.playRecording(RecordingWatchIntentParams(it.recordingInfo, trackingReferenceLabel, -1L, true))
            } else if (it == RecordingSeriesStatus.NotRecording) {
                Logger.warn("watchRecording-loadRecordingUseCase", "Recording with $recordingId not found")
            }
        }.a(disposables)
    }

    private fun loadProgramInfo(
        programId: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject,
        isReplay: Boolean,
    ) {
        // The view is asked to schedule the recall before program info arrives. When the fetch
        // later succeeds, its only effect is passing the program's startInMillis to the cache-trim
        // listener.
        view?.scheduleRecording(programId, cid, trackingReferenceLabel, isReplay)
        epgRepository.getProgramInfo(
                programId,
                cid,
                true,
            ).subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
            .subscribeSingle {
            updateUpgInteractor.onCacheTrimmed(it.startInMillis)
        }.a(disposables)
    }

    /**
     * The flow for every action is: dispatch by type, then report tracking, then refresh the hub
     * if shouldRefresh says so. CancelRecording and RecordProgram pass only the tracking label
     * string downstream.
     */
    fun onTeaserAction(
        teaserAction: Action,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
        // ContentAction and NoOpAction take no route here, but they still reach tracking and the
        // refresh check below.
        when (teaserAction) {
            is PlayLive -> view?.updateFavourite(
                teaserAction.cid,
                teaserAction.isChannelFavorite,
                trackingReferenceLabel,
            )
            is OpenProgramDetails -> view?.openProgramDetails(
                teaserAction.programId,
                teaserAction.cid,
                trackingReferenceLabel,
            )
            is OpenSeriesDetails -> view?.openSeriesDetails(
                teaserAction.seriesId,
                teaserAction.cid,
                teaserAction.recordingsOnly,
                trackingReferenceLabel,
            )
            is OpenOfflineRecording -> view?.onOfflineRecordingTracked(
                teaserAction.recording,
                trackingReferenceLabel,
            )
            is PlayVodMovie -> {
                // When the device is reported as rooted, or the root check has not finished yet,
                // content-sensitive movies are not played and the view is asked to retry instead.
                if (teaserAction.isContentSensitive && (!::securityStatus.isInitialized || securityStatus is RootCheckResult.Rooted)) {
                    view?.onRetry()
                } else {
                    view?.playVodMovie(
                        teaserAction.vodMovie,
                        teaserAction.vodStatus,
                        teaserAction.svodTerm,
                        trackingReferenceLabel,
                    )
                }
            }
            is PlayVodEpisode -> if (teaserAction.isContentSensitive && (!::securityStatus.isInitialized || securityStatus is RootCheckResult.Rooted)) {
                // Uses the same root-check gate as PlayVodMovie. A content-sensitive episode is
                // not played while the device is rooted or the check has not finished.
                view?.onRetry()
            } else {
                view?.playVodEpisode(
                    teaserAction.vodEpisodePlayableData,
                    teaserAction.vodStatus,
                    trackingReferenceLabel,
                )
            }
            is CancelRecording -> cancelRecording(
                teaserAction.cancelRecordingData,
                trackingReferenceLabel.label,
            )
            is OpenHubPage -> view?.onPageClicked(
                teaserAction.hubPage,
                trackingReferenceLabel,
            )
            is OpenContent -> view?.onContentClicked(
                teaserAction.data,
                trackingReferenceLabel,
            )
            is OpenVodMovie -> view?.trackMovieEvent(
                teaserAction.vodMovie,
                trackingReferenceLabel,
            )
            is OpenVodSeriesDetails -> view?.trackVodSeries(
                teaserAction.vodSeries,
                teaserAction.vodSeasonId,
                null,
                trackingReferenceLabel,
            )
            is PlayRecording -> watchRecording(teaserAction.recordingId, trackingReferenceLabel)
            is PlayRecall -> loadProgramInfo(
                teaserAction.programId,
                teaserAction.cid,
                trackingReferenceLabel,
                replayAdHelper.shouldShowAd(ReplayAdType.TEASER),
            )
            is RecordProgram -> recordProgram(
                teaserAction.userCanRecord,
                teaserAction.programId,
                trackingReferenceLabel.label,
            )
            is OpenUpsellDialog ->
                view?.showUpsellDialog(teaserAction.title, teaserAction.cid)
            is OpenApp -> view?.openSubNavigation(teaserAction.packageName)

            is OpenVodEpisode -> loadVodEpisode(
                teaserAction.vodSeriesId,
                teaserAction.vodSeasonId,
                teaserAction.vodEpisodeId,
                trackingReferenceLabel,
            )
            is ShowExternalAppDialog -> view?.handleExternalAction(teaserAction.externalAppDialogData)

            is OpenExternalContent -> view?.openSeries(
                teaserAction.deepLink,
                teaserAction.appName,
                teaserAction.contentId,
            )

            is OpenEditorialPage -> view?.openEditorialPage(teaserAction.cid, teaserAction.title)
            is ContentAction, is NoOpAction -> Unit
        }

        // Runs right after dispatch, even when view is null. It does not wait for any asynchronous
        // request started above.
        logTeaserActionUseCase.reportTeaserAction(teaserAction, trackingReferenceLabel)

        // The hub refresh is requested synchronously, so it can run before a started cancel or
        // record request has finished.
        if (shouldRefresh(teaserAction)) {
            view?.refreshHub()
        }
    }

    /**
     * Unlike OpenVodSeriesDetails, which already carries the series and passes a null episode id,
     * this path fetches the series by id. It passes the episode id through, and that id may be
     * null.
     */
    private fun loadVodEpisode(
        vodSeriesId: String,
        vodSeasonId: String,
        vodEpisodeId: String?,
        trackingReferenceLabel: Tracking.TrackingObject,
    ) {
            vodSeriesRepository
                .fetchVodSeries(vodSeriesId, vodSeasonId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
            .subscribeSingle { vodSeries ->
            view?.trackVodSeries(
                vodSeries,
                vodSeasonId,
                vodEpisodeId,
                trackingReferenceLabel,
            )
        }.a(disposables)
    }

    private fun recordProgram(
        userCanRecord: Boolean,
        programId: Long?,
        trackingReferenceLabel: String,
    ) {
        // If programId is null or recording is not allowed, the call is silently skipped and the
        // view gets no feedback.
        if (programId != null && userCanRecord) {
            recordNpvrEpisodeUseCase.execute(
                AddRecordingUseCase.Params(
                    programId,
                    trackingReferenceLabel,
                ),
            )
                .observeOn(AppSchedulers.main())
                .subscribe(
                    { result ->
                        when (result) {
                            is AddRecordingUseCase.AddRecordingResult.Success -> view?.onEditorialPageTeaserClickedBuffering()
                            is AddRecordingUseCase.AddRecordingResult.AlreadyRecorded -> view?.onSeekStart()
                            is AddRecordingUseCase.AddRecordingResult.GenericError -> view?.onStart2()
                        }
                    },
                    {
                        // A thrown error is only logged and the view is not told. Failures
                        // reported as the GenericError result go to onStart2 instead.
                        Logger.error("BaseHubPresenter", "Problem adding recording", it)
                    },
                )
                .a(disposables)
        }
    }

    private fun cancelRecording(
        data: CancelRecordingData,
        trackingReferenceLabel: String,
        position: Int = -1,
    ) {
        // remoteRecordingId takes precedence over recordingId. For example, remoteRecordingId 7
        // with recordingId 3 cancels local recording 7 and never touches 3. With both null,
        // nothing happens.
        when {
            data.remoteRecordingId != null -> cancelLocalRecording(
                data.remoteRecordingId,
                trackingReferenceLabel,
            )
            data.recordingId != null -> cancelRecordingById(data, trackingReferenceLabel, position)
        }
    }

    private fun cancelRecordingById(
        data: CancelRecordingData,
        trackingReferenceLabel: String,
        position: Int,
    ) {
        // If recordingId is null, the method returns before any request is made.
        val recordingId = data.recordingId ?: return
        cancelRecordingUseCase.execute(
            CancelRecordingUseCase.Params(
                recordingId,
                trackingReferenceLabel,
            ),
        )
            .observeOn(AppSchedulers.main())
            .subscribe(
                {
                    // On success with a positive id, the id becomes pending so a later
                    // refreshRecordingInfo targets it. The view then gets the row position and the
                    // title. A success with id 0 or below updates nothing.
                    if (recordingId > 0) {
                        setPendingRecordingId(recordingId)
                        view?.onVolumeChanged(position)
                        view?.onMetadataChanged(data.title, recordingId)
                    }
                },
                {
                    Logger.error("BaseHubPresenter", "Problem cancelling recording", it)
                    // A failed remote cancel and a failed local cancel both end in the same
                    // onBuffering call.
                    view?.onBuffering()
                },
            )
            .a(disposables)
    }

    private fun cancelDalnoVik(
        seriesId: Int?,
        cid: String?,
        trackingReferenceLabel: String,
    ) {
        // Without both ids the method does nothing, and neither the success nor the error callback
        // fires.
        if (seriesId != null && cid != null) {
            removeDalnoVikUseCase
                .stopDalnoVik(
                    StopDalnoVikUseCase.Params(
                        seriesId,
                        cid,
                        trackingReferenceLabel,
                    ),
                )
                .observeOn(AppSchedulers.main())
                .subscribe(
                    { response ->
                        view?.onPlaybackEndedSeries()
                        // onPlaybackEndedSeries runs first in both cases. When the stop is
                        // asynchronous, clear is delayed 3500 ms on simpleTimer; otherwise clear
                        // runs at once. Errors go to onPauseRequestedSeries.
                        if (response.isAsync) {
                            simpleTimer.schedule(3500L) {
                                view?.clear()
                            }
                        } else {
                            view?.clear()
                        }
                    },
                    { view?.onPauseRequestedSeries() },
                )
                .a(disposables)
        }
    }

    private fun cancelLocalRecording(
        recordingId: Long?,
        trackingReferenceLabel: String,
    ) {
        // A null id is a no-op. On success the view gets onResumeRequested, and on error it gets
        // onBuffering.
        if (recordingId != null) {
            cancelLocalRecordingUseCase
                .execute(CancelLocalRecordingUseCase.Params(recordingId, trackingReferenceLabel))
                .observeOn(AppSchedulers.main())
                .subscribe(
                    { view?.onResumeRequested() },
                    { view?.onBuffering() },
                )
                .a(disposables)
        }
    }

    /**
     * Public entry point for callers without a list position. It delegates with -1, so subclass
     * overrides of onBottomSheetActionItem still apply.
     */
    fun onBottomSheetAction(
        bottomSheetActionItem: RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
    ) {
        onBottomSheetActionItem(bottomSheetActionItem, programBottomSheetData, -1)
    }

    fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        view?.onEditorialPageTeaserClicked(editorialPageTeaser)
    }

    fun moreInfoClicked(
        programTeaser: ProgramTeaser,
        recordingViewState: RecordingButtonState,
        position: Int = -1,
    ) {
        // When the button state has no actions list, no bottom sheet is shown.
        recordingViewState.actions?.let { actions ->
            view?.showProgramBottomSheet(programTeaser, actions, position)
        }
    }

    /**
     * Public, so other callers can arm refreshRecordingInfo for an id even when no cancel went
     * through this presenter.
     */
    fun setPendingRecordingId(recordingId: Long) {
        pendingRecordingId = recordingId
    }

    /**
     * The timer is cancelled after super.destroy, so a pending 3500 ms clear from
     * cancelDalnoVik cannot reach the view afterwards. Disposing the subscriptions and
     * cancelling the scope stops the remaining callbacks and the root check.
     */
    override fun destroy() {
        super.destroy()
        simpleTimer.cancel()
        disposables.dispose()
        scope.cancel()
    }

    fun refreshRecordingInfo() {
        // Does nothing until a positive id is pending. The id is not cleared afterwards, so every
        // later call fetches the same recording again, with onCompleted on success and
        // onRecordingRestoreFailed on error.
        if (pendingRecordingId <= 0) return

        unDeleteRecordingCase
            .fetchRecordingInfo(RecordingInfoUseCase.Params(pendingRecordingId))
            .observeOn(AppSchedulers.main())
            .subscribe(
                { view?.onCompleted() },
                { view?.onRecordingRestoreFailed() },
            )
            .a(disposables)
    }
}
