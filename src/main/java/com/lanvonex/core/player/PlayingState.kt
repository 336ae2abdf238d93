package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntent

/**
 * Content is playing: [rate] is its youth protection rating, [watchIntent] started it.
 */
class PlayingState(private val watchIntent: WatchIntent?, val rate: Int) : PlayerState() {
    override fun watchIntent(): WatchIntent? = watchIntent
}
