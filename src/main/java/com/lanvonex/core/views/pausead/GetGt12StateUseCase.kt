package com.lanvonex.core.views.pausead

import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.core.views.Gt12ViewInfo
import io.reactivex.rxjava3.core.Single

/**
 * The ad state of a replay or recording of a channel: a group-12 channel's programme with an ad
 * schedule shows ad markers, and where forward seeking is not allowed it offers (and focuses) the
 * skip-ads button. A "pause" entry of the response's ads is its pause ad.
 */
class GetGt12StateUseCase {
    fun execute(
        channelId: String,
        isForwardSeekingAllowed: Boolean,
        isGroup12Channel: Boolean,
        adInfoList: List<AdInfo>?,
        hasSchedule: Boolean,
    ): Single<Gt12ViewInfo> = Single.fromCallable {
        val eligible = channelId.isNotEmpty() && isGroup12Channel && hasSchedule
        val pauseAd = adInfoList?.firstOrNull { it.videoAdType == PAUSE_AD }
        val skipAds = eligible && !isForwardSeekingAllowed
        Gt12ViewInfo(
            isEligible = eligible,
            pauseAdType = if (pauseAd != null) PauseAdType.Primary else PauseAdType.None,
            requestFocus = skipAds,
            label = Gt12Label(0, pauseAd?.vastUrl.orEmpty()),
            skipAdsVisible = skipAds,
        )
    }

    private companion object {
        const val PAUSE_AD = "pause"
    }
}
