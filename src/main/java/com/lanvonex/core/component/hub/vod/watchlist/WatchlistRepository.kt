package com.lanvonex.core.component.hub.vod.watchlist

import app.vod2.VodApi
import com.lanvonex.core.model.TeasableType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The user's VOD watch list on the backend: which titles are on it, adding and removing one. */
class WatchlistRepository(private val vodApi: VodApi) {

    fun getWatchList(): Single<List<String>> = vodApi.getWatchList().map { it.teasableIds.orEmpty() }

    fun add(teasableId: String, teasableType: TeasableType): Completable =
        vodApi.addToWatchList(teasableId, teasableType.serialized).ignoreElement()

    fun remove(teasableId: String, teasableType: TeasableType): Completable =
        vodApi.removeFromWatchList(teasableId, teasableType.serialized).ignoreElement()
}
