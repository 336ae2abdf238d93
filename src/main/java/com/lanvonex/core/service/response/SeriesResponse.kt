package com.lanvonex.core.service.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Episodes of a tv series on one channel, and whether the series is recorded as a whole. */
data class SeriesResponse(
    @SerializedName("tv_series_id") val seriesId: Int,
    @SerializedName("cid") val cid: String?,
    @SerializedName("series_recording") val seriesRecording: Boolean,
    @SerializedName("episodes") val episodes: List<JsonElement>?,
)
