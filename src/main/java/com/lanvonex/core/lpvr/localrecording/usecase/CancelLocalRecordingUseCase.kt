/*
 * Deletes the recording through the repository and sends a removal event with the caller's
 * reference label, but only once the deletion completes. A failed delete reaches the subscriber
 * and is not tracked.
 */
package com.lanvonex.core.lpvr.localrecording.usecase

import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import io.reactivex.rxjava3.core.Completable

/**
 * Removes a recording from the local recorder and tracks the removal.
 */
class CancelLocalRecordingUseCase(
    private val localRecordingRepository: LocalRecordingRepository,
    private val trackingDispatcher: TrackingDispatcher,
) {
    data class Params(val recordingId: Long, val trackingReferenceLabel: String?)

    fun execute(params: Params): Completable =
        localRecordingRepository.deleteRecording(params.recordingId)
            .doOnComplete {
                /**
                 * Runs only on completion; a null label is passed through as given.
                 */
                trackingDispatcher.trackEvent(
                    null, null, Tracking.TrackingSource.LOCAL_RECORDING, Tracking.TrackingSource.REMOVE, params.trackingReferenceLabel,
                )
            }
}
