package com.lanvonex.core.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** A sub navigation and its pages. */
data class SubNavigationResponse(
    @SerializedName("public_id") val publicId: String?,
    @SerializedName("pages") val pages: List<JsonElement>?,
)
