package com.lanvonex.core.views.pausead

import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.views.Gt12Label
import io.reactivex.rxjava3.core.Single

/**
 * The pause ad a watch response announces (its "pause" entry), shown as soon as playback pauses.
 * Without one the label's URL is empty, which shows no pause ad.
 */
class GetPauseAdUseCase {
    fun execute(adInfoList: List<AdInfo>?): Single<Gt12Label> = Single.fromCallable {
        Gt12Label(0, adInfoList?.firstOrNull { it.videoAdType == PAUSE_AD }?.vastUrl.orEmpty())
    }

    private companion object {
        const val PAUSE_AD = "pause"
    }
}
