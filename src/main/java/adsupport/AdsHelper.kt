package adsupport

import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.player.Playable

/**
 * Reads the video ad a playable's stream announces (its "ads" list; pause ads are shown elsewhere).
 */
class AdsHelper {

    fun getAdInfo(playable: Playable?): AdInfo? =
        playable?.streamInfo?.adInfoList?.firstOrNull { it.videoAdType != PAUSE_AD }

    /** Only playables with ads enabled play the announced video ad. */
    fun hasVideoAd(playable: Playable?): Boolean = playable?.isAdsEnabled == true && getAdInfo(playable) != null

    /**
     * The ad callback hears of a typed ad's start, unless the channel inserts its own ads into the
     * stream (then the player's ad start is not the one the user sees).
     */
    fun shouldNotifyAdStart(playable: Playable?, adType: String?, hasChannelAd: Boolean?): Boolean =
        playable != null && adType != null && hasChannelAd != true

    private companion object {
        const val PAUSE_AD = "pause"
    }
}
