package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** GET /zapi/vod/status: the user's statuses keyed by title id, one map per kind of title. */
data class VodStatusResponse(
    @field:SerializedName("vod_movies") val vodMovies: Map<String, VodStatus>?,
    @field:SerializedName("vod_seasons") val vodSeason: Map<String, VodStatus>?,
    @field:SerializedName("vod_episodes") val vodEpisode: Map<String, VodStatus>?,
)
