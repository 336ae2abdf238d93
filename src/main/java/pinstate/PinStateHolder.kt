package pinstate

/**
 * The PIN state the player shows now; the player reads it back to rebuild its controls. Cleared, it
 * is [NoPinState].
 */
class PinStateHolder {
    private var state: PinState = NoPinState

    fun get(): PinState = state

    fun set(state: PinState) {
        this.state = state
    }

    fun clear() = set(NoPinState)
}
