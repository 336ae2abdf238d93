package com.lanvonex.core.component.hub.item

/** The paged banner at the top of a hub, fed by teaser collection [id], [subId] teasers a page. */
data class MarqueeViewState(
    override val id: String,
    val subId: Int,
) : HubItemViewState()
