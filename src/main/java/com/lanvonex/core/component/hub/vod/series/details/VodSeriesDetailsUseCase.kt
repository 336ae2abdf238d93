/*
 * Builds the details view state for one series by fetching the series for a chosen season together
 * with watchlist membership, the season's status and separately supplied metadata, then passing
 * all four to VodSeriesDetailsViewStateFactory. The season is the explicit seasonId when given,
 * otherwise the series' current season. fetchStatuses is a separate one-shot call that takes only
 * the first emission of the status fetch.
 */
package com.lanvonex.core.component.hub.vod.series.details

import io.reactivex.rxjava3.kotlin.Singles
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository as VodWatchListRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodSeries
import app.provider.ItemsProvider
import io.reactivex.rxjava3.core.Observable
import vodseries.VodSeriesProvider

class VodSeriesDetailsUseCase(
    private val vodSeriesDetailsViewStateFactory: VodSeriesDetailsViewStateFactory,
    private val vodSeriesRepository: VodSeriesProvider,
    private val vodWatchListRepository: VodWatchListRepository,
    private val vodStatusRepository: VodStatusRepository,
    private val imdbMetadataRepo: ItemsProvider
) {

    /** Fetches the account's VOD statuses from the backend into the store (once). */
    fun fetchStatuses(): Observable<List<com.lanvonex.core.model.VodStatus>> = vodStatusRepository.fetchStatuses(fetchFromZapi = true).take(1)

    fun observeVodSeriesDetails(vodSeries: VodSeries, seasonId: String?): Observable<VodSeriesDetailsViewState> {
        // cache() lets a re-subscription to the returned Observable replay the first metadata
        // result instead of calling the provider again.
        val cachedImdbMetaData = imdbMetadataRepo.get().cache()

        // A non-null seasonId takes priority; with neither it nor a current season, null is passed
        // as the season.
        val vodSeriesSingle = vodSeriesRepository.fetchVodSeries(vodSeries.id, seasonId ?: vodSeries.currentSeason?.id).cache()

        // zip emits only once all three sources succeed, so an error in any one fails the whole
        // details stream; firstOrError also errors if the status source completes without
        // emitting.
        val saveStateDataSinglesCombine = Singles.zip(
            vodSeriesSingle,
            vodWatchListRepository.getWatchList().map { vodSeries.id in it },
            vodStatusRepository.getStatus(seasonId ?: vodSeries.currentSeason?.id ?: "", TeasableType.VOD_SEASON).firstOrError()
        )

        return saveStateDataSinglesCombine.zipWith(cachedImdbMetaData) { (vodSeries, isInWatchList, statuses), imdbMetaData ->
            val status = statuses.firstOrNull()
            vodSeriesDetailsViewStateFactory.createViewState(vodSeries, status, isInWatchList, imdbMetaData)
        }.toObservable()
    }
}
