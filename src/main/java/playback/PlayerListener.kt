/*
 * Callbacks for player state changes; every method has an empty default, so implementers override
 * only the events they need.
 */
package playback

interface PlayerListener {

    fun onPlaybackState(state: Int) {}

    fun onPlaybackStarted() {}

    fun onPlaybackPaused() {}

    fun onPlaybackEnded() {}

    fun onBuffering() {}

    fun onSeekStarted() {}

    fun onSeekCompleted() {}

    fun onPlayerError() {}

    fun onPlaybackStopped() {}

    fun onStreamPrepared() {}
}
