package com.lanvonex.core.component.hub.item

/** One row of a hub page; rows with the same [id] are the same row. */
abstract class HubItemViewState {
    abstract val id: String
}
