package watch

/** Youth-protection calls of the player view to its host: retry with the PIN, or go on without it. */
interface PlayerWatchListener {
    fun submitYouthProtectionPin(youthProtectionPin: String)

    fun resumeWatchIntent()
}
