package com.lanvonex.core.epg

import com.lanvonex.core.service.response.PowerDetailsResponse
import com.lanvonex.core.service.response.PowerGuideResponse
import oc.f
import oc.s_2
import oc.t_2
import ta.y_2

interface ZapiEpgInterface
{
    // for listing programs
    @f("zapi/v2/cached/program/power_guide/{pgHash}")
    suspend fun getPowerGuide(
        @s_2("pgHash") pgHash: String,
        @t_2("start") start: Long,
        @t_2("end") end: Long
    ): PowerGuideResponse

    // This uses the same path as getPowerGuide, with with_description and cids added.
    @f("zapi/v2/cached/program/power_guide/{pgHash}")
    fun getPowerGuideWithDescription(
            @s_2("pgHash") pgHash: String,
            @t_2("start") start: Long,
            @t_2("end") end: Long,
            @t_2("with_description") withDescription: String,
            @t_2(encoded = true, value = "cids") cids: String
    ): y_2<PowerGuideResponse>

    // for search by program id
    @f("zapi/v2/cached/program/power_details/{pgHash}")
    fun getPowerDetails(
            @s_2("pgHash") pgHash: String,
            @t_2("program_ids") programId: String
    ): y_2<PowerDetailsResponse>

}
