package playback

/** The stream's callbacks to its listeners; those with an empty body are optional. */
interface StreamingListener {
    fun onStart3() {}
    fun onResume3() {}
    fun onPause2() {}
    fun onStop3()
    fun onReset() {}
    fun onContentComplete()
    fun onSpeedsAvailable(speeds: List<Float>)
    /**
     * This hands listeners the PlayerControls of the session that is now in use.
     */
    fun onSessionChanged(playerControls: PlayerControls)
}
