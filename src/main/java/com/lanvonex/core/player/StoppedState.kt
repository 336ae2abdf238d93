package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntent
import pinstate.PinState

/**
 * Playback of [watchIntent], started at [startTime], was stopped at [position] (for example to ask
 * for the youth protection PIN); the intent can be started again from there. The player view shows
 * it as a PIN state too.
 */
class StoppedState(val startTime: Long, override val watchIntent: WatchIntent, val position: Long) : PinState() {
    override fun watchIntent(): WatchIntent = watchIntent
}
