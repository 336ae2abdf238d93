package com.lanvonex.mobile.components.hub.drilldown

import com.lanvonex.mobile.components.hub.HubFragmentTest
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.components.detail.DetailsActivity
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.shownTexts
import com.lanvonex.stub.waitFor
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A hub collection picked in the app opens as a drill-down grid of the collection's teasers, over the hub. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HubDrillDownFragmentTest {

    /** The screens reach the media router: each test's application gets its own. */
    @get:org.junit.Rule
    val router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter()
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /** The live lane opens as a grid of what runs now; before the channel list is stored a teaser's upsell opens the shop. */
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
        val title = drillDown(activity, "live", live)

        // before the channel list is stored a live teaser offers the upsell: its shop button opens the shop; back returns
        val grid = activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer)
        generateSequence(title as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
        HubFragmentTest.theDialogOpensTheShopOver(activity, grid)
    }

    /** A lane of VOD movies lists its movies; a tap on one opens the movie's details. */
    @Test
    fun movieLaneListsItsMovies() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        val title = drillDown(activity, "movies", listOf("The Long Harbour", "Rocket Garden"))
        generateSequence(title as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component?.className)
        assertEquals("m-101", details.getParcelableExtra<VodMovie>("bundle_args_vod_movie")?.id)
    }

    /**
     * The movie teasers show the VOD statuses that the app fetches at start and on the VOD-order push event: a watch
     * position as the progress bar, an order as the badge.
     */
    @Test
    fun movieTeasersShowTheirStatuses() {
        val backend = ZapiStandIn.start()
        val graph = StandInSession.logInApp()
        // the viewer watched 25 of the 104 minutes of "The Long Harbour" on another device
        graph.getEventTracker()!!.updateWatchStatus("vod_movie", "m-101", null, null, 1500L).blockingGet()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        drillDown(activity, "movies", listOf("The Long Harbour", "Rocket Garden"))
        // the shown teaser titled [title]
        fun teaser(title: String): View {
            val found = ArrayList<View>()
            activity.findViewById<View>(ViewIds.mainContainer).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
            return generateSequence(found.first { it.isShown }) { it.parent as? View }.first { it.findViewById<View>(ViewIds.vodProgress) != null }
        }
        fun progress(title: String) = teaser(title).findViewById<ProgressBar>(ViewIds.vodProgress)
        fun badge(title: String) = teaser(title).findViewById<TextView>(ViewIds.teaserBadge)
        waitFor(activity) { progress("The Long Harbour").isShown }
        assertEquals(24, progress("The Long Harbour").progress)
        assertEquals(false, progress("Rocket Garden").isShown)
        assertEquals(false, badge("Rocket Garden").text == "Purchased")

        // the viewer rents "Rocket Garden" on another device; the push event tells the app
        waitFor(activity) { backend.pushStreams() > 0 }
        backend.paymentAccepted = true
        graph.getEventTracker()!!.orderVod("vod_movie", "m-102", "term-m-102", "1234", true, null).blockingGet()
        assertEquals(1, backend.pushEvent("vodOrderUpdated", "{}"))
        waitFor(activity) { badge("Rocket Garden").let { it.isShown && it.text == "Purchased" } }
        assertTrue(badge("Rocket Garden").isShown && badge("Rocket Garden").text == "Purchased")
    }

    /** A series recorded from the drill-down's bottom sheet: the backend's answer reaches the screen on the main thread. */
    @Test
    fun aSeriesRecordedFromTheBottomSheetAnswersTheScreenOnTheMainThread() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        drillDown(activity, "movies", listOf("The Long Harbour", "Rocket Garden"))
        val fragment = activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) as HubDrillDownFragment
        // the screen as the presenter sees it, noting the thread of the answer (onIdle: the series records)
        val answered = CountDownLatch(1)
        var onMain: Boolean? = null
        fragment.drillDownPresenter.view = Proxy.newProxyInstance(DrillDownListener::class.java.classLoader, arrayOf(DrillDownListener::class.java)) { _, method, args ->
            if (method.name == "onIdle") {
                onMain = Looper.myLooper() == Looper.getMainLooper()
                answered.countDown()
            }
            method.invoke(fragment, *args.orEmpty())
        } as DrillDownListener

        // "City Doctors" (series 502) on channel "one", in its next 6-hour schedule
        fragment.drillDownPresenter.recordSeries(StandInSession.programmeOnOne(21600 + 120 * 60), "City Doctors", false, "test")
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (answered.await(50, TimeUnit.MILLISECONDS)) break
        }
        ShadowLooper.idleMainLooper()
        assertEquals(true, onMain)
    }

    /** Opens the lane's drill-down, waits until it shows all [wanted] texts and gives the view of the first. */
    private fun drillDown(activity: MobileActivity, lane: String, wanted: List<String>): TextView {
        activity.onContentClicked(HubContent(lane, lane), Tracking.Screen.HUB_DRILLDOWN)
        var shown = emptyList<String>()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shown = shownTexts(activity.findViewById(ViewIds.mainContainer))
            if (shown.containsAll(wanted)) break
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is HubDrillDownFragment)
        assertTrue(shown.toString(), shown.containsAll(wanted))
        val found = ArrayList<View>()
        activity.findViewById<View>(ViewIds.mainContainer).findViewsWithText(found, wanted[0], View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown } as TextView
    }
}
