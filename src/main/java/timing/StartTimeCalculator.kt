package timing

import com.google.android.gms.cast.MediaInfo
import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * Absolute start (epoch seconds, as the cast device wants it) of a live stream; other playables have none.
 */
class StartTimeCalculator {
    fun calculate(info: CastPlayableInfo): Long =
        if (info.isLive && info.startTime > 0) info.startTime / 1000 else MediaInfo.UNKNOWN_START_ABSOLUTE_TIME
}
