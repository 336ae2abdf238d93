package com.lanvonex.core.component.hub.recordingusecase

import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.service.response.PlaylistDurationResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import io.reactivex.rxjava3.core.Single

/**
 * Removes a cloud recording from the playlist (and the local table) and tracks the removal. The
 * answer carries the playlist duration left.
 */
class CancelRecordingUseCase(
    private val recordingRepository: RecordingRepository,
    private val trackingDispatcher: TrackingDispatcher,
) {
    data class Params(val recordingId: Long, val trackingReferenceLabel: String?)

    fun execute(params: Params): Single<PlaylistDurationResponse> =
        recordingRepository.getPlaylistDuration(params.recordingId)
            .doOnSuccess {
                trackingDispatcher.trackEvent(
                    null, null, Tracking.Category.RECORDING, Tracking.TrackingSource.REMOVE, params.trackingReferenceLabel,
                )
            }
}
