package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** The user's VOD watch list: the ids of the titles on it. */
data class VodWatchListResponse(
    @field:SerializedName("success") val success: Boolean,
    @field:SerializedName("teasable_ids") val teasableIds: List<String>?,
)
