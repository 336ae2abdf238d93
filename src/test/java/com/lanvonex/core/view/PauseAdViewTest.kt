/*
 * Shows a pause ad through a PauseAdView wired by the application component, with a MockWebServer
 * answering the VAST request and every other path with an empty body. Before creating the view,
 * the test sets up the image loader and calls the content provider's generate(). It then waits up
 * to ten seconds on the main looper for the ad to show, clicks the ad container, and checks the
 * listener events and that the close tracking URL was requested.
 */
package com.lanvonex.core.view

import android.os.Looper
import android.view.View
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.ViewIds
import com.lanvonex.core.views.Gt12Label
import com.lanvonex.stub.backend.ZapiStandIn
import imageloader.ImageLoader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The pause ad, wired by the app's mobile component: its VAST is fetched and shown, and closing it pings the ad's close URL. */
@RunWith(RobolectricTestRunner::class)
class PauseAdViewTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    @Test
    fun adIsShownAndItsCloseIsReported() {
        val adServer = MockWebServer()
        // Only paths starting with /vast get the VAST document; its StaticResource is the ad
        // image, and its close Tracking URL points back at this server as /closed.
        adServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (!request.path!!.startsWith("/vast")) "" else "<VAST><NonLinear><StaticResource>" + adServer.url("/ad.png") +
                    "</StaticResource><Tracking event=\"close\">" + adServer.url("/closed") + "</Tracking></NonLinear></VAST>"
            )
        }
        val app = RuntimeEnvironment.getApplication()
        ImageLoader(ImageLoader.Builder(app).build())
        (app as CoreApplication).applicationComponent.getContentProvider().generate() // as a live stream's start does
        val view = PauseAdView(app)
        val events = mutableListOf<String>()
        view.setPauseAdViewListener(object : PauseAdView.PauseAdViewListener {
            override fun onAdEnded() { events += "shown" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdCloseRequested() { events += "close requested" }
        })
        // The ad request URL is the label's second argument and carries an Originaldatetime query,
        // which the check below strips off.
        view.showPauseAd(Gt12Label(0, adServer.url("/vast?Originaldatetime=T0").toString()), "one", 7, 0, 0)
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper until the first event arrives or ten seconds pass; onAdEnded is
        // the callback this listener records as shown.
        while (events.isEmpty() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()

        // Clicking the container is expected to add close requested and then closed, in that
        // order, after shown.
        view.findViewById<View>(ViewIds.pauseAdsContainer)!!.performClick()
        assertEquals(listOf("shown", "close requested", "closed"), events)
        // Takes recorded requests lazily, waiting up to five seconds each and stripping the query.
        // takeRequest returns null on timeout, which ends the sequence, so first() throws if
        // /closed never arrives.
        val paths = generateSequence { adServer.takeRequest(5, TimeUnit.SECONDS) }.map { it.path!!.substringBefore('?') }
        assertEquals("/closed", paths.first { it == "/closed" })
        adServer.shutdown()
    }
}
