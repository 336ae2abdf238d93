/*
 * Callbacks a player screen implements so a presenter can push loading, buffering, playback state,
 * stream changes, SD warnings and the full-screen scale mode to it.
 */
package com.lanvonex.core.views

interface PlayerView2 {

    fun showSdQualityWarning()

    fun onStreamChanged()

    fun onStreamError()

    fun onPlayerReady()

    fun onPlayerPaused()

    fun onPlayerStopped()

    fun onSeekStarted()

    fun onBuffering()

    fun onPlaybackResumed()

    fun onPlaybackStarted()

    fun onPlaybackEnded()

    fun setPlayerIdle(state: Int)

    fun setFullScreenScaleMode(scaleMode: ScaleMode)

    fun showLoading()
}
