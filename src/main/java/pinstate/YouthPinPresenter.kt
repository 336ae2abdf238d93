package pinstate

import com.lanvonex.core.player.PlayerState
import com.lanvonex.core.player.PlayingState
import com.lanvonex.mobile.views.YouthPinProtectionView
import pinprotection.OnPinProtectionListener

/**
 * Youth-protection PIN gate of the player controls: while a stream plays and the PIN has not been
 * entered, the PIN view is shown; an entered PIN goes to the listener (the player host checks it).
 */
class YouthPinPresenter {
    private var view: YouthPinProtectionView? = null
    private var listener: OnPinProtectionListener? = null
    private var playing = false

    /** True once a PIN was entered for the current playback. */
    var isPinVerified = false
        private set

    fun attachView(view: YouthPinProtectionView) {
        this.view = view
    }

    fun setListener(listener: OnPinProtectionListener?) {
        this.listener = listener
    }

    fun onPlayerState(playerState: PlayerState) {
        playing = playerState is PlayingState
        if (!playing) isPinVerified = false
        onReady()
    }

    /** Shows the PIN view while playing without an entered PIN, hides it otherwise. */
    fun onReady() {
        if (playing && !isPinVerified && listener != null) view?.showPinEntry() else view?.hidePinEntry()
    }

    fun onStop() {
        playing = false
        view?.hidePinEntry()
    }

    fun onPinEntered(pin: String) {
        val target = listener ?: return
        isPinVerified = true
        view?.hidePinEntry()
        target.onPinEntered(pin)
    }
}
