package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.programinfo.ProgramInfoResponse

/**
 * Body of zapi/v2/cached/program/power_details: the details of the asked program ids.
 */
data class PowerDetailsResponse(
    @SerializedName("programs") val programInfoList: List<ProgramInfoResponse>,
)
