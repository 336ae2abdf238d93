package com.lanvonex.mobile.components.hub

import com.lanvonex.core.component.hub.HubPage

/** Module of a hub screen's component: the hub page the screen shows. */
class HubBuilder(private val hub: HubPage) {
    fun provideHub(): HubPage = hub
}
