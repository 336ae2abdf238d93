package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntent

/**
 * Sealed, so every player state is declared in this package and module.
 */
sealed class PlayerState {
    /** The intent that started or will restart this state, if any. */
    open fun watchIntent(): WatchIntent? = null

}
