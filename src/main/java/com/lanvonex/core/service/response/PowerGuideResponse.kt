package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.ChannelProgramListResponse

/**
 * Body of zapi/v2/cached/program/power_guide: the programs of each channel in the asked window.
 */
data class PowerGuideResponse(
    @SerializedName("channels") val channelProgramList: List<ChannelProgramListResponse>,
)
