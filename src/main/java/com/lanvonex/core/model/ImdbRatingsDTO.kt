/*
 * Holds a title's IMDb rating, both levels nullable, and parcels itself as JSON.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** The ratings block of a VOD title. */
data class ImdbRatingsDTO(
    @field:SerializedName("imdb") val imdb: Rating?,
) : JsonParcelable() {
    data class Rating(@field:SerializedName("rating") val rating: Float?)

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = JsonParcelCreator(ImdbRatingsDTO::class.java)
    }
}
