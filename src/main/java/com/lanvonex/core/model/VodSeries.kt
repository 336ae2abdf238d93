/*
 * Holds a VOD series read from JSON, with its list of seasons and the season that was asked for.
 * It is parcelable through JsonParcelable and the CREATOR below. seasons is declared non-null,
 * unlike most fields.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** A VOD series, as GET zapi/vod/series/{id}?season_id= returns it: its seasons and the one asked for. */
data class VodSeries(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("original_title") val originalTitle: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("image_token") val imageToken: String?,
    @field:SerializedName("age_rating") val ageRating: String?,
    @field:SerializedName("genres") val genres: List<String>?,
    @field:SerializedName("current_season") val currentSeason: VodSeason?,
    @field:SerializedName("seasons") val seasons: List<VodSeason>,
    @field:SerializedName("credits") val credits: List<VodCredit>?,
    @field:SerializedName("brand") val brand: VodBrand?,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(VodSeries::class.java)
    }
}
