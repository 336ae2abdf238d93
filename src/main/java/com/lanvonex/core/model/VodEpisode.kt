/*
 * Holds one VOD episode read from the backend's JSON, with each field bound to its JSON key
 * through @SerializedName on the backing field. It extends JsonParcelable and supplies a CREATOR,
 * so an episode can be passed in a Parcel. Nearly every field is nullable; only the id, the
 * runtime and the preview flag are not.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** One episode of a VOD series season, as GET /zapi/vod/episodes/{id} returns it. */
data class VodEpisode(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("series_id") val seriesId: String?,
    @field:SerializedName("season_id") val seasonId: String?,
    @field:SerializedName("season_number") val seasonNumber: Int?,
    @field:SerializedName("episode_number") val episodeNumber: Int?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("subtitle") val subtitle: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("image_token") val imageToken: String?,
    @field:SerializedName("runtime") val runtimeInMinutes: Int,
    @field:SerializedName("release_date") val releaseDate: String?,
    @field:SerializedName("ratings") val imdbRatingsDTO: ImdbRatingsDTO?,
    @field:SerializedName("ribbon") val ribbon: String?,
    @field:SerializedName("display_price") val price: String?,
    @field:SerializedName("preview") val preview: Boolean,
    @field:SerializedName("terms_catalog") val termsCatalogs: List<TermsCatalog>?,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(VodEpisode::class.java)
    }
}
