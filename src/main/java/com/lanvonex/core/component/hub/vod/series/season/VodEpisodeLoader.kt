package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.model.VodEpisode
import ta.y_2
import app.vod2.VodApi

class VodEpisodeLoader(private val vodZapiInterface: VodApi) {

    /**
     * Passes the episode id to VodApi.getEpisode unchanged and returns its result as is.
     */
    fun getVodEpisode(episodeId: String): y_2<VodEpisode> {
        return vodZapiInterface.getEpisode(episodeId)
    }
}
