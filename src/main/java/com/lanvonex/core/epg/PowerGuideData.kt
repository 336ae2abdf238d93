/*
 * Groups a guide time window, its per-channel program lists and the raw response JSON.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ChannelProgramList

class PowerGuideData(
    val startMillis: Long,
    val endMillis: Long,
    val channelProgramLists: List<ChannelProgramList>,
    val powerGuideResponseJson: String
)
