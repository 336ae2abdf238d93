/*
 * Wraps a title id and type in Params and passes them to WatchlistRepository.remove, returning
 * that Completable unchanged for the caller to subscribe to.
 */
package com.lanvonex.core.component.hub.vod.watchlist

import com.lanvonex.core.model.TeasableType
import io.reactivex.rxjava3.core.Completable

/** Takes a title off the user's watch list. */
class RemoveFromWatchListUseCase(private val watchlistRepository: WatchlistRepository) {
    data class Params(val teasableId: String, val teasableType: TeasableType)

    fun removeFromWatchList(params: Params): Completable = watchlistRepository.remove(params.teasableId, params.teasableType)
}
