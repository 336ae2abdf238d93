package pin.input

import com.lanvonex.core.ViewRefresher
import com.lanvonex.mobile.components.mediaplayer.PlayerControlListener
import com.lanvonex.core.player.PlayerState
import com.lanvonex.core.player.PlayingState

class PinInputPresenter : PlayerControlListener {
    /**
     * Stays null until attachView, and every view call before then does nothing.
     */
    private var view: PinInputView? = null

    override fun onPlayerCommand(pinInputState: PlayerState) {
        // On a PlayingState the input is cleared and the keyboard hidden before the pin input is
        // shown again, so it opens empty. The state is rendered after that.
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
    }

    override fun onReady() {
        view?.close()
    }

    fun onPinCleared() {
        view?.clearPinInput()
        view?.hideKeyboard()
    }

    fun onPinFailed() {
        view?.showPinAccepted()
        view?.showPinError()
    }

    override fun onStop() {
        view?.hideLoading()
    }
}
