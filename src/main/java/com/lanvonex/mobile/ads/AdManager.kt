/*
 * Contract for a full-screen ad: load it with an ad unit id, check isAdLoaded, then showAd;
 * AdListener is told when the shown ad is dismissed.
 */
package com.lanvonex.mobile.ads

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import android.app.Activity

interface AdManager {

    fun setListener(listener: AdListener?)

    fun showAd(activity: Activity)

    fun loadAd(adUnitId: String, adRequest: AdManagerAdRequest)

    fun isAdLoaded(): Boolean

    fun onDestroy()

    interface AdListener {

        fun onAdDismissed()
    }
}
