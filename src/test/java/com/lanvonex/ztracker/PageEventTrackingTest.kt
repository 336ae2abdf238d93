package com.lanvonex.ztracker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.models.DrawerItem
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiBackend
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.fail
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
 * The page-event tracker as the app wires it (the shipped tenant config turns page tracking on): the channels
 * screen's page event is stored and, with the tracker's next batch, posted to its collector, which the
 * zapi.url setting puts on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PageEventTrackingTest {
    companion object {
        lateinit var backend: ZapiBackend

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = ZapiStandIn.start()
        }
    }

    @Test
    fun theChannelsScreensPageEventReachesTheCollector() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        StandInSession.logInApp()

        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onItemSelected(DrawerItem.CHANNELS)
        for (i in 0 until 100) {
            // the tracker sends what it stored once a minute
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
            if (backend.trackedEvents.any { "PAGE_OPEN" in it && "channels" in it }) return
            Thread.sleep(50)
        }
        fail("no page event reached the collector: ${backend.trackedEvents}")
    }
}
