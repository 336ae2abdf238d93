package com.lanvonex.core.player

import com.lanvonex.core.ViewCallbacks
import com.lanvonex.core.ViewRefresher

interface PlayerViewContract : ViewCallbacks, ViewRefresher<PlayerView2> {
    /**
     * Runs the ViewCallbacks default first, then refresh, so the view is populated as soon as it
     * reports ready.
     */
    override fun onViewReady() {
        super<ViewCallbacks>.onViewReady()
        refresh()
    }
}
