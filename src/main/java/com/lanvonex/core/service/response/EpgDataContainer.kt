package com.lanvonex.core.service.response

import java.io.Serializable

/**
 * The raw power guide JSON of one update window, broadcast to the guide after an EPG update.
 */
class EpgDataContainer(
    val startInSeconds: Long,
    val endInSeconds: Long,
    val resetJson: Boolean,
    val powerGuideJson: String,
) : Serializable
