/*
 * Handles bottom-sheet actions and series recording for a drill-down hub page, building on
 * BaseHubPresenter. Only the record-series action is handled here; every other action goes to the
 * base class. A series request is built from the program id, the tune flag and the tracking label.
 * It runs on the io scheduler, and its result comes back on the main scheduler. There the view
 * gets either onIdle or one of three error callbacks, chosen by the HTTP status of the error, and
 * the subscription joins the inherited disposables.
 */
package com.lanvonex.mobile.components.hub.drilldown

import app.root.check.RootStatusChecker
import app.tracking.rx.addTo
import app.tracking.teaser.TeaserTrackingReporter
import scheduling.Schedulers
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.hub.BaseHubPresenter
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase
import com.lanvonex.core.component.recording.RecordingButtonState as RecordingActions
import com.lanvonex.core.epg.CacheTrimListener
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.tracking.Tracking
import zapi.ZapiExceptionFactory
import dalnovik.RecordingStatusUseCase
import vodseries.VodSeriesProvider
import replay.ReplayAdHelper

/**
 * All dependencies except recordSeriesUseCase go to the base presenter; zapiExceptionFactory is
 * also kept here because the record-series error path needs it.
 */
class HubDrilldownPresenter(
    logTeaserActionUseCase: TeaserTrackingReporter,
    private val recordSeriesUseCase: RecordingCreateUseCase,
    private val zapiExceptionFactory: ZapiExceptionFactory,
    recordNpvrEpisodeUseCase: AddRecordingUseCase,
    cancelLocalRecordingUseCase: CancelLocalRecordingUseCase,
    removeDalnoVikUseCase: StopDalnoVikUseCase,
    unDeleteRecordingCase: RecordingInfoUseCase,
    cancelRecordingUseCase: CancelRecordingUseCase,
    getRecordingInfoUseCase: RecordingStatusUseCase,
    simpleTimer: SimpleTimer,
    updateUpgInteractor: CacheTrimListener,
    epgRepository: EpgRepository,
    vodSeriesRepository: VodSeriesProvider,
    replayAdHelper: ReplayAdHelper,
    getSecurityStatusUseCase: RootStatusChecker
) : BaseHubPresenter<DrillDownListener>(
    logTeaserActionUseCase, recordNpvrEpisodeUseCase,
    cancelLocalRecordingUseCase, removeDalnoVikUseCase, unDeleteRecordingCase,
    cancelRecordingUseCase, getRecordingInfoUseCase, zapiExceptionFactory, simpleTimer,
    updateUpgInteractor, epgRepository, vodSeriesRepository, replayAdHelper, getSecurityStatusUseCase
) {

    override fun onBottomSheetActionItem(
        bottomSheetActionItem: RecordingActions.RecordingAction,
        programBottomSheetData: ProgramBottomSheetData,
        position: Int
    ) {
        // Only RECORD_SERIES is overridden, and it always starts with tune-to-recording off; the
        // position is not used on this path.
        when (bottomSheetActionItem) {
            RecordingActions.RecordingAction.RECORD_SERIES -> recordSeries(
                programId = programBottomSheetData.programTeaser.id,
                title = programBottomSheetData.programTeaser.title.orEmpty(),
                isTuneToRecordingEnabled = false,
                trackingReferenceLabel = programBottomSheetData.trackingReferenceLabel
            )
            else -> super.onBottomSheetActionItem(
                bottomSheetActionItem,
                programBottomSheetData,
                position
            )
        }
    }

    /**
     * Does nothing when no view is attached, because the view is nullable.
     */
    fun showHubPage(hubPage: HubPageData, trackingReferenceLabel: Tracking.TrackingObject) {
        view?.onPageClicked(hubPage, trackingReferenceLabel)
    }

    /**
     * Results are only reported to the view, so if the view has detached by the time the request
     * finishes, success and errors are both dropped.
     */
    fun recordSeries(
        programId: Long,
        title: String,
        isTuneToRecordingEnabled: Boolean,
        trackingReferenceLabel: String
    ) {
        // The request object carries only the id, flag and label; the title is kept for the 409
        // callback alone.
        recordSeriesUseCase.create(
            RecordingCreateUseCase.RecordingRequest.DalnoVikRequest(
                programId,
                isTuneToRecordingEnabled,
                trackingReferenceLabel
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
            .subscribe(
                {
                    // Success gives no data back; the view is only told to go idle.
                    view?.onIdle()
                },
                { throwable ->
                    val zapiException = zapiExceptionFactory.create(throwable)
                    // The status comes from the ZAPI exception made from the raw throwable, so
                    // errors without a matching HTTP status fall into the else branch.
                    when (zapiException.httpStatus) {
                        // HTTP 409 Conflict
                        409 -> {
                            // The "num_to_record" error parameter is parsed as an Int and passed
                            // along with the original title, program id and label.
                            view?.onTrackChanged(
                                zapiException.getErrorParameter("num_to_record")!!.toInt(),
                                title,
                                programId,
                                trackingReferenceLabel
                            )
                        }
                        // HTTP 428 Precondition Required
                        428 -> {
                            // Unlike the other branches, this one gives the view no request
                            // details.
                            view?.onStop2()
                        }
                        else -> {
                            // Any other status, such as 500, ends in the generic error callback.
                            view?.onError()
                        }
                    }
                }
            ).addTo(disposables)
    }
}
