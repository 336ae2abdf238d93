package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** One role of a VOD title's credits with the people in it, e.g. "director" and its names. */
data class VodCredit(
    @field:SerializedName("role") val role: String?,
    @field:SerializedName("names") val names: List<String>?,
)
