package channel

import com.lanvonex.core.model.Quality

/**
 * Picks the stream quality of a channel the app uses now (for its stream and its logo).
 */
interface ChannelQualityProvider {
    /**
     * Null when the channel offers no usable quality. With recordingAllowed, qualities offered for
     * recordings only (PVR_ONLY) count too.
     */
    fun getQuality(channelData: ChannelData, recordingAllowed: Boolean): Quality?
}
