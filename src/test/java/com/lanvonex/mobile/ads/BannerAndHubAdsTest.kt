package com.lanvonex.mobile.ads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.models.DrawerItem
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * Ads for an account whose session allows them (the stand-in's free@example.com): the channels screen's
 * banner and the highlights hub's ad row, each as the backend's ad/display answer names it, shown in the
 * Google Mobile Ads stand-in's ad view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BannerAndHubAdsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private fun adViewsIn(view: View?): List<AdManagerAdView> = when (view) {
        is AdManagerAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViewsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits for a shown ad view of the ad unit that the backend names for [style]. */
    private fun awaitShownAd(root: View, style: String): AdManagerAdView {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            adViewsIn(root).firstOrNull { it.isShown && it.adUnitId == "stand-in/$style" }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no $style ad shown; ad views: ${adViewsIn(root).map { it.adUnitId to it.isShown }}")
    }

    @Test
    fun theChannelsBannerAndTheHighlightsHubShowAds() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        StandInSession.logInApp().getSessionManager().login("free@example.com", "free-pass").blockingGet()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()

        activity.onItemSelected(DrawerItem.CHANNELS)
        awaitShownAd(activity.window.decorView, "mobile_banner")

        activity.onItemSelected(DrawerItem.HIGHLIGHTS)
        awaitShownAd(activity.window.decorView, "mobile_medrect")
    }
}
