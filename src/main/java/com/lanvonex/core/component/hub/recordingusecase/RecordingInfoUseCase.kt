/*
 * Fetches one recording by its id from the repository, subscribing on RxSchedulers.background().
 * Params only wraps the id, and repository errors pass through unchanged.
 */
package com.lanvonex.core.component.hub.recordingusecase

import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.model.RecordingInfo
import schedulers.RxSchedulers
import io.reactivex.rxjava3.core.Single

class RecordingInfoUseCase(
    private val recordingRepository: RecordingRepository
) {

    data class Params(val recordingId: Long)

    fun fetchRecordingInfo(data: Params): Single<RecordingInfo> =
        recordingRepository.fetchRecordingById(data.recordingId)
            .subscribeOn(RxSchedulers.background())

}
