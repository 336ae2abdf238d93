/*
 * Holds one VOD movie from the backend's JSON, with each field bound to its key by
 * @SerializedName, and makes it parcelable through JsonParcelable and its CREATOR. The release
 * date stays a string. releaseDateTime parses it again with Joda's DateTime.parse on every read: a
 * null date gives null, "2021-03-05" gives midnight of that day in the default zone, and a string
 * Joda cannot parse throws IllegalArgumentException. The runtime is in minutes, and the credits,
 * languages and qualities are plain lists.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/** A VOD movie as GET /zapi/vod/movies/{id} and the VOD search return it. */
data class VodMovie(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("original_title") val originalTitle: String?,
    @field:SerializedName("subtitle") val subtitle: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("image_token") val imageToken: String?,
    @field:SerializedName("image_style") val imageStyle: ImageStyle?,
    @field:SerializedName("trailer_token") val trailerToken: String?,
    @field:SerializedName("runtime") val runtimeInMinutes: Int,
    @field:SerializedName("release_date") val releaseDate: String?,
    @field:SerializedName("year") val year: Int?,
    @field:SerializedName("age_rating") val ageRating: String?,
    @field:SerializedName("genres") val genres: List<String>?,
    @field:SerializedName("review_rating") val reviewRating: Float?,
    @field:SerializedName("ratings") val imdbRatingsDTO: ImdbRatingsDTO?,
    @field:SerializedName("ribbon") val ribbon: String?,
    @field:SerializedName("display_price") val displayPrice: String?,
    @field:SerializedName("preview") val preview: Boolean,
    @field:SerializedName("terms_catalog") val termsCatalog: List<TermsCatalog>?,
    @field:SerializedName("credits") val credits: List<VodCredit>?,
    @field:SerializedName("video_audio_languages") val audioLanguages: List<String>?,
    @field:SerializedName("video_caption_languages") val subtitleLanguages: List<String>?,
    @field:SerializedName("qualities") val qualities: List<String>?,
    @field:SerializedName("brand") val brand: VodBrand?,
) : JsonParcelable() {
    /** The release date as a point in time; null when unknown. */
    val releaseDateTime: DateTime?
        get() = releaseDate?.let(DateTime::parse)

    // @JvmField exposes CREATOR as the static field through which Android's Parcelable machinery
    // looks up the creator for this class.
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(VodMovie::class.java)
    }
}
