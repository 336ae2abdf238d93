/*
 * Screen operations for PIN input: showing, clearing, errors, closing, and rendering a player
 * state.
 */
package pin.input

import com.lanvonex.core.player.PlayerState

interface PinInputView {
    fun showPinInput()

    fun clearPinInput()

    fun showPinError()

    fun showPinAccepted()

    fun hideLoading()

    fun hideKeyboard()

    fun close()

    fun renderPinInputState(pinInputState: PlayerState)
}
