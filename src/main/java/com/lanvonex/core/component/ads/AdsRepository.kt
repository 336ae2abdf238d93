/*
 * Maps each ad style to one ad request on the service and returns that call unchanged, so callers
 * pick the threads it runs on. Every fetch except the TV side one sends a null placement.
 */
package com.lanvonex.core.component.ads

import com.lanvonex.core.model.AdStyle
import com.lanvonex.core.service.retrofit.ZapiService2

class AdsRepository(private val zapiInterface: ZapiService2) {
    fun fetchBrandingDayAds() = zapiInterface.getAd(
        style = AdStyle.BRANDING_DAY.serialized,
        placement = null
    )

    fun fetchMbAds() = zapiInterface.getAd(
        style = AdStyle.MB.serialized,
        placement = null
    )

    fun fetchMobileBannerAds() = zapiInterface.getAd(
        style = AdStyle.MOBILE_BANNER.serialized,
        placement = null
    )

    fun fetchMobileBillboardAds() = zapiInterface.getAd(
        style = AdStyle.MOBILE_BILLBOARD.serialized,
        placement = null
    )

    fun fetchMobileMedrectAds() = zapiInterface.getAd(
        style = AdStyle.MOBILE_MEDRECT.serialized,
        placement = null
    )

    fun fetchBillboardAds() = zapiInterface.getAd(
        style = AdStyle.MOBILE_BILLBOARD.serialized,
        placement = null
    )

    /**
     * The placement is passed through as given, so a null here builds the same kind of request as
     * the other fetches.
     */
    fun fetchTvSideAds(placement: String?) = zapiInterface.getAd(
        style = AdStyle.TV_SIDE_AD.serialized,
        placement = placement
    )
}
