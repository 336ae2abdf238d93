package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A series the user records as a whole (series recording), on one channel.
 */
data class SeriesSummaryInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("cid") val cid: String,
)
