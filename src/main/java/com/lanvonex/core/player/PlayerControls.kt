package com.lanvonex.core.player

import playback.PlayerView2
import playback.StreamingPlayer
import adcallback.AdCallback

/**
 * StreamingPlayer plus source, speed, pause and release control for a PlayerView2.
 */
interface PlayerControls : StreamingPlayer {

    fun setEventListener(view: PlayerView2?)
    val isLive: Boolean
    /** The screen showing the player is back: the stream follows the bitrate the network allows now. */
    fun onResume()
    val isActive2: Boolean
    fun setSource(source: AdCallback?)
    fun release2()
    fun setSpeed(speed: Float)
    fun setPlayWhenReady(value: Boolean)
    /** Loads [stream] as [load] does, then starts it. */
    fun play(stream: Playable?, showPreviewOverlay: Boolean, flaggedAdult: Boolean, watchPosition: Long, url: String?)
}
