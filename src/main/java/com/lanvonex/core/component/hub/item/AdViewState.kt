package com.lanvonex.core.component.hub.item

import com.lanvonex.core.service.response.AdResponse

/** An ad row of a hub page, placed between the lanes; its ad unit is its id. */
data class AdViewState(val ad: AdResponse) : HubItemViewState() {
    override val id: String
        get() = ad.adUnitId.orEmpty()
}
