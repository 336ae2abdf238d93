package timing

import com.google.android.gms.cast.MediaInfo
import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * Stream length sent to the cast device: a live stream has none, nor has an item without a time window.
 */
class DurationCalculator {
    fun calculateDuration(info: CastPlayableInfo): Long =
        if (info.isLive || info.endTime <= info.startTime) MediaInfo.UNKNOWN_DURATION else info.endTime - info.startTime
}
