package com.lanvonex.core.player

import com.lanvonex.core.model.watchintent.WatchIntent

/**
 * Playback of [watchIntent] halted at the youth-protection PIN check; a PIN entered restarts it.
 * (A PlayerState, so it lives in this package although its caller named the pin package.)
 */
class SeriesRecordingActiveDataSource(private val watchIntent: WatchIntent) : PlayerState() {
    override fun watchIntent(): WatchIntent = watchIntent
}
