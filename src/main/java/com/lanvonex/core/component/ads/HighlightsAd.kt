/*
 * Holds an ad response together with an integer position.
 */
package com.lanvonex.core.component.ads

import com.lanvonex.core.service.response.AdResponse

data class HighlightsAd(val ad: AdResponse, val position: Int)
