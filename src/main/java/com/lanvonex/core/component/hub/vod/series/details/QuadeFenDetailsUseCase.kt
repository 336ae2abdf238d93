package com.lanvonex.core.component.hub.vod.series.details

import io.reactivex.rxjava3.kotlin.Singles
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository as VodWatchListRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.QuadeFen
import app.provider.ItemsProvider
import io.reactivex.rxjava3.core.Observable
import quadefen.QuadeFenProvider

class QuadeFenDetailsUseCase(
    private val quadeFenDetailsViewStateFactory: QuadeFenDetailsViewStateFactory,
    private val quadeFenRepository: QuadeFenProvider,
    private val vodWatchListRepository: VodWatchListRepository,
    private val vodStatusRepository: VodStatusRepository,
    private val imdbMetadataRepo: ItemsProvider
) {

    /** Fetches the account's VOD statuses from the backend into the store (once). */
    fun fetchStatuses(): Observable<List<com.lanvonex.core.model.VodStatus>> = vodStatusRepository.fetchStatuses(fetchFromZapi = true).take(1)

    /**
     * When seasonId is given, it replaces the series' current season id for both the fetch and the
     * status lookup. The status lookup uses an empty id when neither is present.
     */
    fun observeQuadeFenDetails(quadeFen: QuadeFen, seasonId: String?): Observable<QuadeFenDetailsViewState> {
        val cachedImdbMetaData = imdbMetadataRepo.get().cache()

        val quadeFenSingle = quadeFenRepository.fetchQuadeFen(quadeFen.id, seasonId ?: quadeFen.currentSeason?.id).cache()

        val saveStateDataSinglesCombine = Singles.zip(
            quadeFenSingle,
            vodWatchListRepository.getWatchList().map { quadeFen.id in it },
            vodStatusRepository.getStatus(seasonId ?: quadeFen.currentSeason?.id ?: "", TeasableType.VOD_SEASON).firstOrError()
        )

        // The destructured quadeFen is the fetched one and shadows the parameter, so the view
        // state uses fresh data.
        return saveStateDataSinglesCombine.zipWith(cachedImdbMetaData) { (quadeFen, isInWatchList, statuses), imdbMetaData ->
            val status = statuses.firstOrNull()
            quadeFenDetailsViewStateFactory.createViewState(quadeFen, status, isInWatchList, imdbMetaData)
        }.toObservable()
    }
}
