/*
 * Helpers over Media3 player state. Two convert the current position using the period's offset
 * inside its window and share one scratch Period. Two scan track groups of a given type for tracks
 * with support level 4 and turn their formats into MediaTrack2 values.
 */
package app.player

import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import app.playback.media.captionTypeOf
import com.lanvonex.playbacksdk.media.MediaTrack2
import kotlin.math.abs

/**
 * Overwritten by each getPeriodPositionMs call from the position helpers; the result is read at
 * once, so nothing carries over between calls.
 */
private var reusablePeriod = Timeline.Period()

internal fun ExoPlayer.getWindowPositionMs(): Long {
    return if (currentTimeline.isEmpty) {
        currentPosition
    } else {
        // Subtracts the period's offset in its window, so position 5000 with offset -2000 gives
        // 7000; an empty timeline returns the raw position.
        currentPosition - currentTimeline.getPeriodPositionMs(currentPeriodIndex, reusablePeriod)
    }
}

internal fun ExoPlayer.getPeriodOffsetMs(): Long {
    return if (currentTimeline.isEmpty) {
        0L
    } else {
        // Magnitude of the period offset, so -2000 and 2000 both give 2000.
        abs(currentTimeline.getPeriodPositionMs(currentPeriodIndex, reusablePeriod))
    }
}

fun Timeline.getPeriodPositionMs(periodIndex: Int, period: Timeline.Period): Long {
    return getPeriod(periodIndex, period).positionInWindowMs
}

fun ExoPlayer.getCurrentWindow(): Timeline.Window {
    val timeline = currentTimeline
    // A fresh Window is allocated on each call, unlike the shared Period above.
    return timeline.getWindow(currentMediaItemIndex, Timeline.Window())
}

fun Tracks.getSupportedTracks(trackType: Int): List<MediaTrack2> {
    val tracksList = mutableListOf<MediaTrack2>()
    for (i in groups.indices) {
        val trackGroup = groups[i]
        if (trackGroup.type == trackType) {
            val length = trackGroup.length
            if (length > 0) {
                for (trackIndex in 0 until length) {
                    val mediaTrackGroup = trackGroup.mediaTrackGroup
                    // Only tracks with support level 4 are kept, in group and track order.
                    if (trackGroup.getTrackSupport(trackIndex) == 4) {
                        val format = mediaTrackGroup.getFormat(trackIndex)
                        tracksList.add(
                            MediaTrack2(
                                format.id,
                                format.language,
                                format.codecs,
                                format.captionTypeOf(trackType)
                            )
                        )
                    }
                }
            }
        }
    }
    return tracksList
}

fun Tracks.getSelectedTrack(trackType: Int): MediaTrack2? {
    for (i in groups.indices) {
        val trackGroup = groups[i]
        if (trackGroup.type == trackType) {
            val length = trackGroup.length
            if (length > 0) {
                for (trackIndex in 0 until length) {
                    val mediaTrackGroup = trackGroup.mediaTrackGroup
                    // Returns the first supported and selected track; groups after it are not
                    // checked.
                    if (trackGroup.getTrackSupport(trackIndex) == 4 && trackGroup.isTrackSelected(
                            trackIndex
                        ) == true
                    ) {
                        val trackFormat = mediaTrackGroup.getFormat(trackIndex)
                        return MediaTrack2(
                            trackFormat.id,
                            trackFormat.language,
                            trackFormat.codecs,
                            trackFormat.captionTypeOf(trackType)
                        )
                    }
                }
            }
        }
    }
    // Null when no group of this type has such a track.
    return null
}
