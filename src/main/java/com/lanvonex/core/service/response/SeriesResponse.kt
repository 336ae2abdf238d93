package com.lanvonex.core.service.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Episodes of a tv series on one channel, and whether the series is recorded as a whole. */
data class SeriesResponse(
    @SerializedName("tv_series_id") val seriesId: Int,
    @SerializedName("cid") val cid: String?,
    @SerializedName("series_recording") val seriesRecording: Boolean,
    @SerializedName("episodes") val episodes: List<JsonElement>?,
    @SerializedName("series") val series: Series,
) {
    /** The series itself: its title and image, its seasons, and whether it is or may be recorded as a whole. */
    data class Series(
        @SerializedName("cid") val cid: String,
        @SerializedName("title") val title: String?,
        @SerializedName("image_token") val imageToken: String?,
        @SerializedName("series_recording") val dalnoVikActive: Boolean,
        @SerializedName("season_numbers") val seasonNumbers: List<Int>,
        @SerializedName("current_season_number") val currentSeasonNumber: Int?,
        @SerializedName("series_eligible") val isSeriesEligibleToBeRecorded: Boolean,
    )
}
