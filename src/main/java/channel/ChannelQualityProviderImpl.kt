package channel

import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Quality
import connectivity.CacheWarmer

/**
 * The best available quality on Wi-Fi or Ethernet; on any other connection (cellular) the lowest,
 * to spare mobile data.
 */
class ChannelQualityProviderImpl(private val cacheWarmer: CacheWarmer) : ChannelQualityProvider {

    override fun getQuality(channelData: ChannelData, recordingAllowed: Boolean): Quality? {
        val usable = channelData.channel.qualityList.filter {
            it.availability == Availability.AVAILABLE ||
                (recordingAllowed && it.availability == Availability.PVR_ONLY)
        }
        return if (cacheWarmer.isWifi || cacheWarmer.isEthernet) {
            usable.maxByOrNull { it.level.ordinal }
        } else {
            usable.minByOrNull { it.level.ordinal }
        }
    }
}
