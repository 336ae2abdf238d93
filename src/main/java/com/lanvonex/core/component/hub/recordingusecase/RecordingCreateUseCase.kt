/*
 * Turns a RecordingRequest into a repository call that returns a RecordSeriesResult, choosing the
 * call by the request's subclass and subscribing it on RxSchedulers.background().
 */
package com.lanvonex.core.component.hub.recordingusecase

import com.lanvonex.core.component.recording.RecordSeriesResult
import com.lanvonex.core.component.recording.RecordingRepository
import schedulers.RxSchedulers
import io.reactivex.rxjava3.core.Single

class RecordingCreateUseCase(
    private val recordingRepository: RecordingRepository
) {

    /**
     * The class is sealed, so the when in create covers every subclass without an else branch.
     * Both subclasses pass the enable flag and the tracking label up to this base.
     */
    sealed class RecordingRequest(
        val isRecordingEnabled: Boolean,
        val trackingReferenceLabel: String
    ) {
        /**
         * programId is an Int here, while DalnoVikRequest keys on a Long seriesId.
         */
        class ProgramRecordingRequest(
            val programId: Int,
            val cid: String,
            isRecordingEnabled: Boolean,
            trackingReferenceLabel: String
        ) : RecordingRequest(isRecordingEnabled, trackingReferenceLabel)

        class DalnoVikRequest(
            val seriesId: Long,
            isRecordingEnabled: Boolean,
            trackingReferenceLabel: String
        ) : RecordingRequest(isRecordingEnabled, trackingReferenceLabel)
    }

    fun create(data: RecordingRequest): Single<RecordSeriesResult> {
        // The when is an expression, so subscribeOn applies to whichever Single the chosen branch
        // returns.
        return when (data) {
            is RecordingRequest.ProgramRecordingRequest -> {
                // Only this branch passes a cid, and the Int programId goes to the repository as
                // it is.
                recordingRepository.recordSeriesForChannel(
                    data.programId,
                    data.cid,
                    data.isRecordingEnabled,
                    data.trackingReferenceLabel
                )
            }
            is RecordingRequest.DalnoVikRequest -> {
                // DalnoVikRequest has no cid, so recordSeries is keyed by seriesId alone.
                recordingRepository.recordSeries(
                    data.seriesId,
                    data.isRecordingEnabled,
                    data.trackingReferenceLabel
                )
            }
        }.subscribeOn(RxSchedulers.background())
    }
}
