package com.lanvonex.core.component.hub.vod.status

import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import vod.VodStatusFactory

/**
 * The app's store of VOD statuses, one per title (type and id). Readers observe it and see every
 * later change.
 */
class VodStatusDbDataSource {
    private val statuses = BehaviorSubject.createDefault(emptyMap<Pair<TeasableType?, String>, VodStatus>())

    val allStatuses: Observable<List<VodStatus>>
        get() = statuses.map { it.values.toList() }

    /** Stores the given statuses, replacing those of the same titles. */
    @Synchronized
    fun saveStatuses(list: List<VodStatus>) {
        statuses.onNext(statuses.value!! + list.associateBy { it.teasableType to it.teasableId })
    }

    fun getStatus(teasableId: String, teasableType: TeasableType): Observable<List<VodStatus>> =
        getStatuses(listOf(teasableId), teasableType)

    fun getStatuses(teasableIds: List<String>, teasableType: TeasableType): Observable<List<VodStatus>> =
        statuses.map { all -> teasableIds.mapNotNull { all[teasableType to it] } }

    /** Applies a watch-status update to the stored status of its title, creating one if there is none. */
    fun updateStatus(update: VodStatusUpdateData): Completable = Completable.fromAction {
        val key = update.teasableType to update.teasableId
        val status = statuses.value!![key]?.copy(
            positionInSeconds = update.positionInSeconds,
            audioLanguageCode = update.audioLanguageCode,
            captionLanguageCode = update.captionLanguageCode,
        ) ?: VodStatusFactory.createVodStatus(update.teasableType, update.teasableId, update.positionInSeconds, update.audioLanguageCode, update.captionLanguageCode)
        saveStatuses(listOf(status))
    }
}
