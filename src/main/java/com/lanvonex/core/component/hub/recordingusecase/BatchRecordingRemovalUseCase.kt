package com.lanvonex.core.component.hub.recordingusecase

import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.service.response.ClientSideFilter
import com.lanvonex.core.service.response.RecordingsBatchRemovalResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import io.reactivex.rxjava3.core.Single

/**
 * Removes several cloud recordings at once: either the listed ids, or everything a teaser
 * collection's filter matches minus the excluded ids. The removal is tracked once.
 */
class BatchRecordingRemovalUseCase(
    private val recordingRepository: RecordingRepository,
    private val trackingDispatcher: TrackingDispatcher,
) {
    sealed class Params {
        abstract val isUserConfirmed: Boolean

        data class ByIds(val recordingsIds: List<Long>, override val isUserConfirmed: Boolean) : Params()

        data class ByFilter(
            val filterId: String,
            val excludedRecordings: List<Long>,
            val filterPredicate: List<ClientSideFilter>,
            override val isUserConfirmed: Boolean,
        ) : Params()
    }

    fun execute(params: Params): Single<RecordingsBatchRemovalResponse> =
        when (params) {
            is Params.ByIds -> recordingRepository.deleteRecordings(params.recordingsIds, false)
            is Params.ByFilter -> recordingRepository.deleteRecordingsInTeaserCollection(
                params.filterId,
                params.excludedRecordings,
                // each filter goes out as its attribute's backend name with its values comma-separated
                params.filterPredicate.filter { it.attribute != null }
                    .associate { it.attribute!!.name.lowercase() to it.values.orEmpty().joinToString(",") },
                false,
            )
        }.doOnSuccess {
            trackingDispatcher.trackEvent(null, null, Tracking.Category.RECORDING, Tracking.TrackingSource.REMOVE, null)
        }
}
