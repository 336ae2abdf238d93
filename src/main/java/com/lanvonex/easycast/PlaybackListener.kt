/*
 * Callbacks a cast playback source implements to react to session and control events.
 */
package com.lanvonex.easycast

/**
 * Callbacks for cast playback events.
 */
interface PlaybackListener<in Content> {
    fun onSessionStarted()
    fun onSessionEnded()
    fun onPlayRequested()
    fun onPauseRequested()
    /**
     * Has an empty default body, so implementers may skip it.
     */
    fun onStopRequested() {}
    fun onNextRequested()
    fun onPreviousRequested()
    fun onLoadingStarted()
    fun loadContent(content: Content)
    fun setMuted(mute: Boolean)
}
