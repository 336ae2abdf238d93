/*
 * Declares the presenter side of the player screen: it attaches a PlayerView2, starts watching
 * from intent parameters, observes a WatchIntent, and builds a Completable stream status for a
 * Playable.
 */
package com.lanvonex.core.player

import com.lanvonex.core.ViewCallbacks
import com.lanvonex.core.ViewRefresher
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.model.watchintent.WatchIntentParams
import io.reactivex.rxjava3.core.Completable

interface PlayerViewContract : ViewCallbacks, ViewRefresher<PlayerView2> {
    override fun onViewReady() {
        // Runs the inherited ViewCallbacks behaviour first and then refresh, so a view that has
        // just become ready is redrawn immediately.
        super<ViewCallbacks>.onViewReady()
        refresh()
    }

    fun attachView(view: PlayerView2)

    fun watch(watchIntentParams: WatchIntentParams)

    fun observeWatchIntent(watchIntent: WatchIntent)

    fun createStreamStatus(playable: Playable): Completable
}
