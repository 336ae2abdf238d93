/*
 * Wraps a title id and type in Params and passes them to WatchlistRepository.add, returning that
 * Completable unchanged for the caller to subscribe to.
 */
package com.lanvonex.core.component.hub.vod.watchlist

import com.lanvonex.core.model.TeasableType
import io.reactivex.rxjava3.core.Completable

/** Puts a title on the user's watch list. */
class AddToWatchListUseCase(private val watchlistRepository: WatchlistRepository) {
    data class Params(val teasableId: String, val teasableType: TeasableType)

    fun addToWatchList(params: Params): Completable = watchlistRepository.add(params.teasableId, params.teasableType)
}
