/*
 * Gson-mapped track record with nullable id and languageCode from JSON.
 */
package com.lanvonex.mobile.models.cast

import com.google.gson.annotations.SerializedName

data class MediaTrackItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("languageCode")
    val languageCode: String?
)
