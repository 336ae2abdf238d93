package com.lanvonex.core.component.hub.vod.movie.details

import app.imdb.ImdbMetadata
import app.provider.ItemsProvider
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import io.reactivex.Observable
import io.reactivex.functions.Function3

class VodMovieDetailsViewStateProvider(
    private val vodMovieDetailsViewStateFactory: VodMovieDetailsViewStateFactory,
    private val vodStatusRepository: VodStatusRepository,
    private val vodWatchListRepository: VodWatchListRepository,
    private val imdbMetadataRepo: ItemsProvider
) {

    /**
     * combineLatest emits nothing until the status, watch list and IMDb sources have each emitted
     * once. After that, every new emission from any source rebuilds the view state.
     */
    fun getViewState(vodMovie: VodMovie): Observable<VodMovieDetailsViewState> {
        return Observable.combineLatest(
            vodStatusRepository[vodMovie.id, TeasableType.VOD_MOVIE],
            vodWatchListRepository.isInWatchList(vodMovie.id, TeasableType.VOD_MOVIE),
            imdbMetadataRepo.get().toObservable(),
            Function3 {
                // Only the first status is used, and an empty list is passed on as a null status.
                statusList: List<VodStatus>, isInWatchList: Boolean, imdbMetadata: ImdbMetadata ->
                vodMovieDetailsViewStateFactory.createViewState(
                    vodMovie,
                    isInWatchList,
                    statusList.firstOrNull(),
                    imdbMetadata
                )
            }
        )
    }
}
