package state.holder

import com.google.common.base.Optional
import player.PlayerState
import ta.q_2

/**
 * Starts with absent state and busy false; reset does nothing and isInitialized always returns
 * false.
 */
object EmptyStateHolder : StateHolder {
    private var state: q_2<Optional<PlayerState>> = q_2.W(Optional.absent())
    private val busy = q_2.W(false)
    private val initialized = false

    override fun observeBusy(): q_2<Boolean> {
        return busy
    }

    override fun observeState(): q_2<Optional<PlayerState>> {
        return state
    }

    override fun reset() = Unit

    override fun isInitialized(): Boolean {
        return initialized
    }
}
