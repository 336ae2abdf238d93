package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntent

/**
 * Playback of [watchIntent], started at [startTime], was stopped at [position] (for example to ask
 * for the youth protection PIN); the intent can be started again from there.
 */
class StoppedState(val startTime: Long, private val watchIntent: WatchIntent, val position: Long) : PlayerState() {
    override fun watchIntent(): WatchIntent = watchIntent
}
