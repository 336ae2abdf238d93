package com.lanvonex.core.player.telemetry

import androidx.media3.common.Format
import androidx.media3.common.Tracks

object TelemetryUtils {
    /**
     * Finds the format of the first selected track of the given type
     *
     * @param trackType        Track type to look for
     * @return                 [Format] or null if no track of that type is selected
     */
    fun findSelectedFormat(trackType: Int, tracks: Tracks): Format? {
        for (i in 0 until tracks.groups.size) {
            val trackGroupInfo = tracks.groups[i]
            if (trackGroupInfo.type == trackType) {
                // Groups are scanned in order; the first selected track in a matching group wins,
                // and groups with none selected are skipped.
                for (j in 0 until trackGroupInfo.length) {
                    if (trackGroupInfo.isTrackSelected(j)) {
                        return trackGroupInfo.getTrackFormat(j)
                    }
                }
            }
        }
        return null
    }

    // Start time scaled by a million and a random part, each as 16 hex digits
    fun formatTimestampId(timeStarted: Long): String {
        // timeStarted 1 gives 00000000000F4240 as the first part; values above Long.MAX_VALUE /
        // 1,000,000 wrap but still print 16 digits.
        return String.format("%016X-%016X", timeStarted.times(1000 * 1000), kotlin.random.Random.Default.nextLong(0L, Long.MAX_VALUE))
    }
}
