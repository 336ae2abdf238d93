/*
 * AdManager backed by Google Mobile Ads that also acts as its own load callback. loadAd starts an
 * asynchronous load, and onAdLoaded stores the ad; storing it attaches the full-screen callback.
 * The stored ad is cleared when loading fails, when it is dismissed and when it fails to show.
 * After that isAdLoaded is false and loadAd must run again before the next showAd. Of these
 * outcomes only dismissal reaches the listener.
 */
package com.lanvonex.mobile.ads

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import android.app.Activity
import android.content.Context
import com.lanvonex.android.coremodule.Logger

class InterstitialAdManager(private val context: Context) : AdManagerInterstitialAdLoadCallback(), AdManager {

    private var listener: AdManager.AdListener? = null

    private var loadedAd: AdManagerInterstitialAd? = null
        set(value) {
            field = value
            // callback is set up in the constructor, before any load can finish, so it is never
            // null here and every stored ad gets it before it can be shown.
            if (value != null) {
                value.setFullScreenContentCallback(callback)
            }
        }

    override fun setListener(listener: AdManager.AdListener?) {
        this.listener = listener
    }

    override fun showAd(activity: Activity) {
        // Does nothing while no ad is stored.
        loadedAd?.show(activity)
    }

    override fun loadAd(adUnitId: String, adRequest: AdManagerAdRequest) {
        AdManagerInterstitialAd.load(context, adUnitId, adRequest, this)
    }

    override fun isAdLoaded(): Boolean = loadedAd != null

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.d("InterstitialAdManager", "Ad failed to load: $error")
        loadedAd = null
    }

    override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
        Logger.d("InterstitialAdManager", "Ad loaded")
        loadedAd = adManagerInterstitialAd
    }

    private val callback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            Logger.d("InterstitialAdManager", "Ad dismissed")
            loadedAd = null
            listener?.onAdDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
            Logger.d("InterstitialAdManager", "Failed to show ad: ${error.message}")
            loadedAd = null
        }
    }

    /**
     * Only the listener is released; any stored ad stays referenced.
     */
    override fun onDestroy() {
        this.listener = null
    }
}
