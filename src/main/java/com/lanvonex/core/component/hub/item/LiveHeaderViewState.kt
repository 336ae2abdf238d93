package com.lanvonex.core.component.hub.item

/** The live player at the top of a hub page. */
object LiveHeaderViewState : HubItemViewState() {
    override val id = "live_player_header"
}
