package com.lanvonex.core.views

import com.lanvonex.core.views.pausead.PauseAdType

/**
 * What the player controls show for ads on the current stream.
 */
data class Gt12ViewInfo(
    val isEligible: Boolean,
    val pauseAdType: PauseAdType,
    val requestFocus: Boolean,
    val label: Gt12Label,
    val skipAdsVisible: Boolean,
    val nowNext: Boolean? = null
)
