package adsupport

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer

/**
 * Positions of the ad breaks of the playing period, for markers on the seek bar.
 */
class AdTimeRetriever {

    /**
     * Each ad group's time in milliseconds from the start of the window; a post-roll (end of
     * source) has no position and is left out. An empty timeline has no markers.
     */
    fun getAdMarkers(player: ExoPlayer, timeline: Timeline): List<Float> {
        if (timeline.isEmpty) return emptyList()
        val period = timeline.getPeriod(player.currentPeriodIndex, Timeline.Period())
        return (0 until period.adGroupCount)
            .map { period.getAdGroupTimeUs(it) }
            .filter { it != C.TIME_END_OF_SOURCE }
            .map { (Util.usToMs(it) + period.positionInWindowMs).toFloat() }
    }
}
