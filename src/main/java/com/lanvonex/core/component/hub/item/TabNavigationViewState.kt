package com.lanvonex.core.component.hub.item

/** Tabs leading to sub pages of a hub. */
data class TabNavigationViewState(
    override val id: String,
) : HubItemViewState()
