/*
 * Function object that wraps any Playable as PlayableLoaded, so it can be passed straight to a map
 * step.
 */
package com.lanvonex.mobile.cast

import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.PlayableLoaded

object WatchIntentMapper : (Playable) -> PlayableLoaded {
    override fun invoke(playable: Playable) = PlayableLoaded(playable)
}
