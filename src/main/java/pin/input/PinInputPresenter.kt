/*
 * Drives a PinInputView from player callbacks and keeps an active flag that is reported to
 * pendingListener on every change. A PlayingState clears the input, hides the keyboard, shows the
 * input and marks it active, and only then does the view render the state. onReady closes the view
 * and marks it inactive. View calls are null-safe, so callbacks that arrive before attachView
 * still update the flag.
 */
package pin.input

import com.lanvonex.core.ViewRefresher
import com.lanvonex.mobile.components.mediaplayer.PlayerControlListener
import com.lanvonex.core.player.PlayerState
import com.lanvonex.core.player.PlayingState
import pending.PendingListener

class PinInputPresenter : PlayerControlListener {
    private var view: PinInputView? = null

    /** Told when the input opens (the player waits for the PIN) and when it closes. */
    private var pendingListener: PendingListener? = null
    private var active = false

    override fun onPlayerCommand(pinInputState: PlayerState) {
        if (pinInputState is PlayingState) {
            onPinCleared()
            onPinRequested()
        }
        view?.renderPinInputState(pinInputState)
    }

    fun attachView(view: PinInputView) {
        this.view = view
    }

    fun onPinRequested() {
        view?.showPinInput()
        setActive(true)
    }

    override fun onReady() {
        view?.close()
        setActive(false)
    }

    fun setPendingListener(listener: PendingListener?) {
        pendingListener = listener
    }

    /** The PIN input is open and waits for the PIN. */
    fun isActive(): Boolean = active

    private fun setActive(active: Boolean) {
        this.active = active
        // Called on every setActive, so two PlayingStates in a row report true twice.
        pendingListener?.onPendingChanged(active)
    }

    fun onPinCleared() {
        view?.clearPinInput()
        view?.hideKeyboard()
    }

    fun onPinFailed() {
        view?.showPinError()
    }

    override fun onPlayerClosed() {
        view?.hideLoading()
    }
}
