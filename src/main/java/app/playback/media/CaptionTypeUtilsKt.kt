package app.playback.media

import androidx.media3.common.C
import androidx.media3.common.Format
import com.lanvonex.playbacksdk.media.TrackRole

/**
 * Utility extension method to retrieve the captioning type as a [TrackRole] given a [trackType]
 */
internal fun Format.captionTypeOf(trackType: Int): TrackRole? {
    // Non-text track types always yield null, whatever their role flags.
    return when {
        // only text tracks whose role flags include the caption flag count as captions
        trackType == C.TRACK_TYPE_TEXT &&
            (roleFlags and C.ROLE_FLAG_CAPTION) != 0 -> TrackRole.CAPTION

        else -> null
    }
}
