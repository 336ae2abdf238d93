package com.lanvonex.core.service.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** One page of a teaser collection, with the total number of teasers in it and its title. */
data class TeaserCollectionResponse(
    @SerializedName("teasers") val teasers: List<JsonElement>?,
    @SerializedName("total") val total: Int,
    @SerializedName("title") val title: String? = null,
)
