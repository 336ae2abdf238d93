package state.holder

import com.google.common.base.Optional
import player.PlayerState
import ta.q_2

/**
 * Exposes observable busy and player-state streams plus reset and initialization status.
 */
interface StateHolder {

    fun observeBusy(): q_2<Boolean>

    fun observeState(): q_2<Optional<PlayerState>>

    fun reset()

    fun isInitialized(): Boolean
}
