package pinstate

import com.lanvonex.core.player.PlayerState
import com.lanvonex.mobile.views.YouthPinProtectionView
import pinprotection.OnPinProtectionListener

/**
 * Parental PIN gate of the player controls: while the player asks for a PIN (its state is [PinRequired]
 * or [YouthProtection]) and none has been entered for that request, the PIN view is shown; an entered
 * PIN goes to the listener (the player host watches again with it). A PIN asked for again right after
 * one was entered was wrong: the view says so, with the attempts left.
 */
class YouthPinPresenter {
    private var view: YouthPinProtectionView? = null
    private var listener: OnPinProtectionListener? = null
    private var pinAsked = false

    /** True once a PIN was entered for the current request. */
    var isPinVerified = false
        private set

    fun attachView(view: YouthPinProtectionView) {
        this.view = view
    }

    fun setListener(listener: OnPinProtectionListener?) {
        this.listener = listener
    }

    fun onPlayerState(playerState: PlayerState) {
        pinAsked = playerState is PinRequired || playerState is YouthProtection
        if (pinAsked && isPinVerified && playerState is PinRequired) view?.showWrongPin(playerState.attemptsLeft)
        isPinVerified = false
        onReady()
    }

    /** Shows the PIN view while a PIN is asked for and not yet entered, hides it otherwise. */
    fun onReady() {
        if (pinAsked && !isPinVerified && listener != null) view?.showPinEntry() else view?.hidePinEntry()
    }

    fun onStop() {
        pinAsked = false
        view?.hidePinEntry()
    }

    fun onPinEntered(pin: String) {
        val target = listener ?: return
        isPinVerified = true
        view?.hidePinEntry()
        target.onPinEntered(pin)
    }
}
