package com.lanvonex.mobile.components.hub.drilldown

import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.MobileActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A hub collection picked in the app opens as a drill-down grid of the collection's teasers, over the hub. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HubDrillDownFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    @Test
    fun collectionOpensAsDrillDownGrid() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()

        // What runs now on the stand-in's three channels (each schedule repeats from the epoch).
        val now = System.currentTimeMillis() / 1000
        fun running(vararg schedule: Pair<String, Int>): String {
            var left = Math.floorMod(now, schedule.sumOf { it.second } * 60L)
            return schedule.first { (_, minutes) -> (left < minutes * 60).also { left -= minutes * 60 } }.first
        }
        val live = listOf(
            running("Morning News" to 60, "Garden Hour" to 60, "City Doctors" to 120, "Evening News" to 30, "Quiz Night" to 90),
            running("Cartoon Club" to 30, "Wild Coasts" to 45, "Cooking Together" to 45),
            running("Football Live" to 120, "Match Highlights" to 60)
        )
        activity.onContentClicked(HubContent("live", "Live"), Tracking.Screen.HUB_DRILLDOWN)
        var shown = emptyList<String>()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shown = shownTexts(activity.findViewById(ViewIds.mainContainer))
            if (shown.containsAll(live)) break
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is HubDrillDownFragment)
        assertTrue(shown.toString(), shown.containsAll(live))
    }
}
