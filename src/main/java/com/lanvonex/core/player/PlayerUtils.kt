/*
 * Helpers that read an ExoPlayer's tracks. One turns the groups of a given track type into
 * MediaTrack entries, and the other checks whether any current format has a known pixel count.
 */
package com.lanvonex.core.player

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.MediaTrack

/**
 * trackType is a C.TRACK_TYPE_* value. Tracks that are not FORMAT_HANDLED are skipped, so a result
 * with no matching groups or no handled tracks is an empty list.
 */
internal fun Tracks.mediaTracksOfType(trackType: Int): List<MediaTrack> {
    val mediaTracks = mutableListOf<MediaTrack>()
    for (groupIndex in 0 until groups.size) {
        val trackGroup = groups[groupIndex]
        if (trackGroup.type != trackType) {
            continue
        }
        val trackGroupLength = trackGroup.length
        if (trackGroupLength > 0) {
            for (trackIndex in 0 until trackGroupLength) {
                val mediaTrackGroup = trackGroup.mediaTrackGroup
                if (trackGroup.getTrackSupport(trackIndex) != C.FORMAT_HANDLED) {
                    continue
                }
                val trackFormat = mediaTrackGroup.getFormat(trackIndex)
                mediaTracks.add(
                    MediaTrack(
                        formatData = trackFormat,
                        trackIndex = mediaTrackGroup.indexOf(trackFormat),
                        trackGroupId = mediaTrackGroup.id
                    ).apply {
                        // isEnabled shows whether the player's current selection includes this
                        // track.
                        this.isEnabled = trackGroup.isTrackSelected(trackIndex)
                    }
                )
            }
        }
    }
    return mediaTracks
}

internal fun ExoPlayer.hasVideoTrack(): Boolean {
    currentTrackGroups?.let {
        // Returns at the first format with a known pixel count; for example, 1920 × 1080 gives
        // 2073600. Null track groups give false.
        for (i in 0 until it.length) {
            for (j in 0 until it.get(i).length) {
                // Pixels is -1 on audio streams
                if (it.get(i).getFormat(j).pixelCount != Format.NO_VALUE) {
                    return true
                }
            }
        }
    }
    return false
}
