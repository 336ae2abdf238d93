package channel

import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel

/**
 * Answers what the screens ask about a channel (name, favourite, availability, protection) from
 * the channel and the quality this device would play.
 */
class ChannelField(private val qualityProvider: ChannelQualityProvider) {

    private fun quality(channel: ChannelData): Quality? = qualityProvider.getQuality(channel, false)

    fun getChannelName(channel: ChannelData): String? = channel.channel.title

    fun isFavorite(channel: ChannelData): Boolean = channel.favorite >= 0

    /** Watchable now: online and offered in a quality that is available (not PVR only). */
    fun isAvailable(channel: ChannelData, isOnline: Boolean = true): Boolean =
        isOnline && quality(channel)?.availability == Availability.AVAILABLE

    /** The stream needs DRM. */
    fun isProtected(channel: ChannelData): Boolean = quality(channel)?.isDrmRequired == true

    /** A running program can be restarted: the channel supports it and is available live. */
    fun isRestartable(channel: ChannelData): Boolean =
        channel.isRestartSupported && quality(channel)?.availability == Availability.AVAILABLE

    /** Some quality of the list can be played or recorded (not all unavailable). */
    fun isValid(qualities: List<Quality>): Boolean = qualities.any { it.availability != Availability.UNAVAILABLE }

    /** The quality this device gets is standard definition only. */
    fun isSdOnly(channel: ChannelData): Boolean = quality(channel)?.level == QualityLevel.SD
}
