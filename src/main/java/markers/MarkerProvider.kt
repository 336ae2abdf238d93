package markers

import com.lanvonex.core.player.Playable
import com.lanvonex.core.views.HighlightRange

/**
 * The ad breaks a stream announces, as ranges to mark on the progress bar.
 */
class MarkerProvider {
    /** Every ad break of the stream's schedules with a known start; one without a duration marks a point. */
    fun getMarkerRanges(playable: Playable): List<HighlightRange> =
        playable.streamInfo.scheduleList.orEmpty().flatMap { it.adBreaks }.mapNotNull { adBreak ->
            adBreak.adBreakStart?.let { start -> HighlightRange(start / 1000f, (start + (adBreak.duration ?: 0)) / 1000f) }
        }
}
