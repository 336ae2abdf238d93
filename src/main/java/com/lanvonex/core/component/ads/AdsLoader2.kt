/*
 * Turns an ad request kind into a single HighlightsAd: primary requests map medrect responses with
 * tag 2, and secondary requests map billboard responses with tag 1.
 */
package com.lanvonex.core.component.ads

import com.lanvonex.core.service.response.AdResponse
import io.reactivex.rxjava3.core.Single
import scheduling.Schedulers

class AdsLoader2(private val adsRepository: AdsRepository) {

    sealed class AdsRequest {
        object PrimaryRequest : AdsRequest()
        object SecondaryRequest : AdsRequest()
    }

    private object TypeTwoAdMapper : (AdResponse) -> HighlightsAd {
        override fun invoke(response: AdResponse) = HighlightsAd(response, 2)
    }

    private object TypeOneAdMapper : (AdResponse) -> HighlightsAd {
        override fun invoke(response: AdResponse) = HighlightsAd(response, 1)
    }

    fun loadAds(data: AdsRequest): Single<HighlightsAd> {
        // The when is exhaustive over the sealed class, so a new request kind won't compile
        // without a branch, and subscribeOn covers whichever branch is chosen.
        return when (data) {
            is AdsRequest.PrimaryRequest -> {
                adsRepository.fetchMobileMedrectAds().map(TypeTwoAdMapper)
            }
            is AdsRequest.SecondaryRequest -> {
                adsRepository.fetchBillboardAds().map(TypeOneAdMapper)
            }
        }.subscribeOn(Schedulers.io())
    }
}
