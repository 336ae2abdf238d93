package com.lanvonex.core.player

import playback.PlayerView2
import playback.StreamingPlayer
import adcallback.AdCallback

/**
 * StreamingPlayer plus source, speed, pause and release control for a PlayerView2.
 */
interface PlayerControls : StreamingPlayer {

    fun setEventListener(view: PlayerView2?)
    val isPaused: Boolean
    val isActive2: Boolean
    fun setSource(source: AdCallback?)
    fun release2()
    fun setSpeed(speed: Float)
    fun setPlayWhenReady(value: Boolean)
}
