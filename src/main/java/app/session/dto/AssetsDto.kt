/*
 * Maps the base URLs in the assets block. live_thumb_base_url is stored privately with no outside
 * accessor, and any missing key leaves its property null.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

class AssetsDto(
        @JsonField("image_base_url")
        val imageBaseUrl: String? = null,
        @JsonField("logo_base_url")
        val logoBaseUrl: String? = null,
        @JsonField("live_thumb_base_url")
        private val liveThumbBaseUrl: String? = null,
)
