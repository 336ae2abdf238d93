package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntent

/**
 * A state of the player; the PIN states (pinstate.PinState) are player states too.
 */
abstract class PlayerState {
    /** The intent that started or will restart this state, if any. */
    open fun watchIntent(): WatchIntent? = null

}
