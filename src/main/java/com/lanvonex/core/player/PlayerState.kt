package com.lanvonex.core.player

/**
 * Sealed, so every player state is declared in this package and module.
 */
sealed class PlayerState {

}
