package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.programinfo.ProgramInfoResponse

/**
 * One channel of a power guide response with its programs as the backend sends them.
 */
data class ChannelProgramListResponse(
    @SerializedName("cid") val cid: String,
    @SerializedName("programs") val programs: List<ProgramInfoResponse>,
)
