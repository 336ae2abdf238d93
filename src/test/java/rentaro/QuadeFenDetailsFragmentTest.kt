package rentaro

import com.google.android.material.tabs.TabLayout
import com.lanvonex.core.ViewIds
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.MobileApp
import com.lanvonex.mobile.components.detail.DetailsActivity
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.shownTexts
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import quadefen.QuadeFenProvider
import java.util.concurrent.TimeUnit

/** VOD series details opened from the main screen: the stand-in's series with its seasons as tabs and a season's episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QuadeFenDetailsFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private fun waitFor(activity: DetailsActivity, text: String): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shown = shownTexts(activity.window.decorView)
            if (text in shown) break
            Thread.sleep(50)
        }
        return shown
    }

    @Test
    fun seriesDetailsShowTheSeasonsAndTheEpisodesOfTheSelectedSeason() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        val series = QuadeFenProvider(app.applicationComponent.getEventTracker()!!).fetchQuadeFen("s-201", null).blockingGet()

        val main = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        main.showQuadeFenDetails(series, null, null, Tracking.TrackingObject("test"))
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val first = waitFor(activity, "Crossing")
        assertTrue(first.toString(), listOf("North Line", "Departure", "Crossing").all { it in first })
        val tabs = activity.findViewById<TabLayout>(ViewIds.seasonTabs)
        assertEquals(2, tabs.tabCount)

        // The second season's tab loads that season from the backend and shows its episodes.
        tabs.getTabAt(1)!!.select()
        val second = waitFor(activity, "Return")
        assertTrue("Return" in second)
    }
}
