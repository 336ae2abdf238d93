/*
 * Exposes a live stream of details view states for one movie. The stream combines the movie's
 * status list, whether its id is on the watch list, and IMDb metadata. combineLatest emits nothing
 * until every source has emitted once; after that, it rebuilds the state through the factory
 * whenever any source emits.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import app.imdb.ImdbMetadata
import app.provider.ItemsProvider
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.WatchlistRepository as VodWatchListRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

class VodMovieDetailsViewStateProvider(
    private val vodMovieDetailsViewStateFactory: VodMovieDetailsViewStateFactory,
    private val vodStatusRepository: VodStatusRepository,
    private val vodWatchListRepository: VodWatchListRepository,
    private val imdbMetadataRepo: ItemsProvider
) {

    fun getViewState(vodMovie: VodMovie): Observable<VodMovieDetailsViewState> {
        return Observable.combineLatest(
            vodStatusRepository.getStatus(vodMovie.id, TeasableType.VOD_MOVIE),
            vodWatchListRepository.getWatchList().map { vodMovie.id in it }.toObservable(),
            imdbMetadataRepo.get().toObservable(),
            Function3 {
                // Only the first status is used, and an empty list yields a null status.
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
