package watch

import com.lanvonex.core.player.PlayerViewContract

/** Youth-protection calls of the player view to its host: retry with the PIN, or go on without it. */
interface PlayerWatchListener {
    /** The host's presenter, which turns the intents into playback. */
    val playerPresenter: PlayerViewContract

    fun submitYouthProtectionPin(youthProtectionPin: String)

    fun resumeWatchIntent()
}
