/*
 * Asks the repository to stop DalnoVik for a series, passing seriesId, cid and tracking label and
 * subscribing on RxSchedulers.background(). The StopDalnoVikResponse and any error reach the
 * caller unchanged.
 */
package com.lanvonex.core.component.hub.recordingusecase

import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.service.response.StopDalnoVikResponse
import schedulers.RxSchedulers
import io.reactivex.rxjava3.core.Single

class StopDalnoVikUseCase(private val recordingRepository: RecordingRepository) {
    data class Params(
        val seriesId: Int,
        val cid: String,
        val trackingReferenceLabel: String
    )

    fun stopDalnoVik(data: Params): Single<StopDalnoVikResponse> {
        return recordingRepository.stopDalnoVik(
            data.seriesId,
            data.cid,
            data.trackingReferenceLabel
        ).subscribeOn(RxSchedulers.background())
    }
}
