package com.lanvonex.core.player

import playback.PlayerView2
import playback.StreamingPlayer
import source.MediaSource2

/**
 * StreamingPlayer plus source, speed, pause and release control for a PlayerView2.
 */
interface PlayerControls : StreamingPlayer {

    fun setEventListener(view: PlayerView2)
    fun isPaused(): Boolean
    fun isActive2(): Boolean
    fun setSource(source: MediaSource2)
    fun release2()
    fun setSpeed(speed: Float)
    fun setPlayWhenReady(value: Boolean)
}
