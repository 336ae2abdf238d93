/*
 * Fetches one episode by id, returning VodApi.getEpisode's Single directly with no caching or
 * mapping.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.model.VodEpisode
import io.reactivex.rxjava3.core.Single
import app.vod2.VodApi

class VodEpisodeLoader(private val vodZapiInterface: VodApi) {

    fun getVodEpisode(episodeId: String): Single<VodEpisode> {
        return vodZapiInterface.getEpisode(episodeId)
    }
}
