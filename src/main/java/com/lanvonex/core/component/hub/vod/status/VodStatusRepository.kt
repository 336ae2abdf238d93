/*
 * Gives callers VOD watch statuses by pairing a backend source with a local database, and callers
 * always observe the database side. fetchStatuses can first pull the full backend response,
 * flatten its movie, season and episode statuses into one list, save it, and then switch to the
 * database stream. When the VOD subscription feature flag is off, it emits a single empty list.
 * Both update methods post to the backend first and write to the database only after the post
 * succeeds, so a failed post leaves the stored copy unchanged.
 */
package com.lanvonex.core.component.hub.vod.status

import flags.FeatureFlag
import app.featureflags.FeatureFlags
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import vod.VodStatusFactory

/** Repository to provide access to the vod status. */
class VodStatusRepository(
    private val vodStatusZapiDataSource: VodStatusZapiDataSource,
    private val vodStatusDbDataSource: VodStatusDbDataSource,
    private val featureFlagManager: FeatureFlags
) {
    /**
     * Returns the vod statuses from the database, optionally fetching and storing them from the backend first.
     * Returns an empty list when the vod subscription feature is disabled.
     */
    fun fetchStatuses(fetchFromZapi: Boolean = false): Observable<List<VodStatus>> {
        // The flag is read once, when the method is called, so turning it on later does not change
        // a stream that is already returned.
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.VOD_SUBSCRIPTION)) {
            if (!fetchFromZapi) {
                // Without a backend fetch, the stream shows whatever the database already holds,
                // which may be stale.
                vodStatusDbDataSource.allStatuses
            } else vodStatusZapiDataSource.fetchStatusResponse()
                .map { statusResponse ->
                    val movies = statusResponse.vodMovies?.values?.toList()
                    val seasons = statusResponse.vodSeason?.values?.toList()
                    val episodes = statusResponse.vodEpisode?.values?.toList()
                    // A null map becomes an empty list, so two movies, null seasons and three
                    // episodes give five statuses, ordered movies, then seasons, then episodes.
                    return@map listOf(movies.orEmpty(), seasons.orEmpty(), episodes.orEmpty())
                        .flatten()
                }
                .doOnSuccess { vodStatusList: List<VodStatus> ->
                    vodStatusDbDataSource.saveStatuses(
                        vodStatusList
                    )
                }
                .flatMapObservable { vodStatusDbDataSource.allStatuses }
        } else {
            // Subscribers get one empty list rather than a stream that never emits.
            return Observable.just(
                emptyList()
            )
        }
    }

    /** Gets the VOD status specified. */
    fun getStatus(
        teasableId: String,
        teasableType: TeasableType
    ): Observable<List<VodStatus>> {
        return vodStatusDbDataSource.getStatus(teasableId, teasableType)
    }

    /** Gets the VOD statuses from the cache. */
    fun getStatuses(
        teasableIds: List<String>,
        teasableType: TeasableType
    ): Observable<List<VodStatus>> {
        return vodStatusDbDataSource.getStatuses(teasableIds, teasableType)
    }

    /**
     * Posts the status update and then stores a locally built copy of the status.
     */
    fun updateStatusWithLocalCopy(
        vodStatusUpdateData: VodStatusUpdateData
    ): Completable {
        // The stored copy is built from the request data before the post, so it records what was
        // sent rather than anything the server returns.
        val status: VodStatus = VodStatusFactory.createVodStatus(
            vodStatusUpdateData.teasableType,
            vodStatusUpdateData.teasableId,
            vodStatusUpdateData.positionInSeconds,
            vodStatusUpdateData.audioLanguageCode,
            vodStatusUpdateData.captionLanguageCode
        )
        return vodStatusZapiDataSource.postStatusUpdate(vodStatusUpdateData)
            .flatMapCompletable {
                // Wraps the synchronous database save in a Completable, so a thrown exception
                // reaches subscribers through onError instead of escaping the chain.
                Completable.create { emitter: CompletableEmitter ->
                    try {
                        vodStatusDbDataSource.saveStatuses(listOf(status))
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            }
    }

    /** Updates the status. */
    fun updateStatus(
        vodStatusUpdateData: VodStatusUpdateData
    ): Completable {
        // Unlike updateStatusWithLocalCopy, this stores the data the server returns, and the
        // database Completable runs only after the post succeeds.
        return vodStatusZapiDataSource.postStatusUpdate(vodStatusUpdateData)
            .flatMapCompletable { vodStatusResult ->
                vodStatusDbDataSource.updateStatus(
                    vodStatusResult
                )
            }
    }
}
