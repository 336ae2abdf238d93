package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodMovie

/** zapi/cached/{pgHash}/vod/search: the movies and series matching a query. */
data class SearchVodResponse(
    @field:SerializedName("movies") val movies: List<VodMovie>?,
    @field:SerializedName("series") val series: List<VodSeries>?,
) {
    companion object {
        /** The search group type of VOD results. */
        const val SEARCH_VOD = "search_vod"
    }
}
