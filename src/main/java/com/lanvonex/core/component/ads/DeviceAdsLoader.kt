/*
 * Chooses the ad request by device type, with phones getting mobile banners and tablets mobile
 * billboards. It wraps the result in AdItem and subscribes on the shared scheduler.
 */
package com.lanvonex.core.component.ads

import scheduling.Schedulers

class DeviceAdsLoader(private val adsRepository: AdsRepository) {

    fun loadAds(data: DeviceType): io.reactivex.rxjava3.core.Single<AdItem> {
        val adRequest = when (data) {
            DeviceType.PHONE -> adsRepository.fetchMobileBannerAds().map { AdItem(it) }
            DeviceType.TABLET -> adsRepository.fetchMobileBillboardAds().map { AdItem(it) }
        }
        return adRequest.subscribeOn(Schedulers.subscribeScheduler())
    }
}
