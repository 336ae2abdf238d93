package com.lanvonex.core.component.ads

import com.lanvonex.core.service.response.AdResponse

/**
 * An ad placement to show in a list of the device's size class.
 */
data class AdItem(val ad: AdResponse)
