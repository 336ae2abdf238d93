package rentaro

import android.view.View
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.detail.DetailActivityResult
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.MobileApp
import com.lanvonex.mobile.components.detail.DetailsActivity
import com.lanvonex.mobile.components.hub.HubFragmentTest
import com.lanvonex.mobile.components.player.MobilePlayerFragmentTest
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.shownTexts
import com.lanvonex.stub.backend.ZapiBackend
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import orderdialogs.ConfirmationDialogFragment
import vodseries.VodSeriesProvider
import vod.series.VodSeriesPagerAdapter
import java.util.concurrent.TimeUnit

/** VOD series details opened from the main screen: the stand-in's series with its seasons as tabs and a season's episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VodSeriesDetailsFragmentTest {

    /** The screens reach the media router: each test's application gets its own. */
    @get:org.junit.Rule
    val router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter()
    companion object {
        lateinit var backend: ZapiBackend

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = ZapiStandIn.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MobileApp

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (condition()) break
            Thread.sleep(50)
        }
    }

    private fun waitFor(activity: DetailsActivity, text: String): List<String> {
        var shown = emptyList<String>()
        waitUntil { shownTexts(activity.window.decorView).also { shown = it }.contains(text) }
        return shown
    }

    /** The stand-in's series "North Line" in its details, opened from the main screen as its teaser opens it, its first season shown. */
    private fun openSeries(): DetailsActivity {
        val series = VodSeriesProvider(StandInSession.logInApp().getEventTracker()!!).fetchVodSeries("s-201", null).blockingGet()
        val main = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        main.showVodSeriesDetails(series, null, null, Tracking.TrackingObject("test"))
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor(activity, "Crossing")
        return activity
    }

    @Test
    fun seriesDetailsShowTheSeasonsAndEachSeasonsPageItsEpisodes() {
        val activity = openSeries()
        val first = shownTexts(activity.window.decorView)
        assertTrue(first.toString(), listOf("North Line", "Departure", "Crossing").all { it in first })
        val tabs = activity.findViewById<TabLayout>(ViewIds.seasonTabs)
        assertEquals(2, tabs.tabCount)

        // The second season's tab loads that season from the backend and shows its episodes.
        tabs.getTabAt(1)!!.select()
        val second = waitFor(activity, "Return")
        assertTrue("Return" in second)
        // each season's page lists that season's episodes
        val pages = (activity.findViewById<ViewPager>(ViewIds.seasonPager).adapter as VodSeriesPagerAdapter).seasonPages
        val episodes = { pages.map { page -> shownTexts(page.fragment?.view).filter { it in listOf("Departure", "Crossing", "Return") } } }
        // the first page lays its list out again once the second season is loaded
        com.lanvonex.mobile.components.player.MobilePlayerFragmentTest.waitUntil { episodes() == listOf(listOf("Departure", "Crossing"), listOf("Return")) }
        assertEquals(listOf(listOf("Departure", "Crossing"), listOf("Return")), episodes())
    }

    /** Each season's page numbers its episodes with that season's number, whichever season is selected. */
    @Test
    fun eachSeasonsPageNumbersItsEpisodesWithItsSeason() {
        val activity = openSeries()
        activity.findViewById<TabLayout>(ViewIds.seasonTabs).getTabAt(1)!!.select()
        val pages = { (activity.findViewById<ViewPager>(ViewIds.seasonPager).adapter as VodSeriesPagerAdapter).seasonPages }
        val numbers = { pages().map { page -> shownTexts(page.fragment?.view).filter { it.matches(Regex("S-?\\d+ E\\d+")) } } }
        waitUntil { numbers() == listOf(listOf("S1 E01", "S1 E02"), listOf("S2 E01")) }
        assertEquals(listOf(listOf("S1 E01", "S1 E02"), listOf("S2 E01")), numbers())
    }

    /** The "Trailer" label plays the season's trailer: the details close with it to watch. */
    @Test
    fun theTrailerLabelPlaysTheSeasonsTrailer() {
        val activity = openSeries()
        val trailer = activity.findViewById<View>(ViewIds.trailerLabel)
        assertTrue(trailer.isShown)
        // (a tap before the season's details have arrived has no trailer to play)
        waitUntil { trailer.performClick(); shadowOf(activity).resultIntent != null }

        val result = shadowOf(activity).resultIntent.getParcelableExtra<DetailActivityResult>("EXTRA_RESULT")
        val watch = (result as DetailActivityResult.WatchIntended).watchIntentParams as VodTrailerWatchIntentParams
        assertEquals("s-201-1", watch.vodTrailerInfo.id)
    }

    /** The order button offers the season's order: its single option goes straight to the confirmation. */
    @Test
    fun theOrderButtonOpensTheSeasonsOrder() {
        val activity = openSeries()
        val order = activity.findViewById<View>(ViewIds.orderButton)
        waitUntil { order.isShown }
        assertTrue(order.isShown)
        assertEquals(activity.getString(com.lanvonex.core.R.string.series_order_button), (order as android.widget.TextView).text.toString())
        order.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) is ConfirmationDialogFragment)
    }

    /** The watch-list toggle puts the series on the backend's watch list, then takes it off, its state following. */
    @Test
    fun theWatchListToggleAddsThenRemovesTheSeries() {
        val activity = openSeries()
        val watchList = app.applicationComponent.getWatchlistRepository()
        val toggle = activity.findViewById<View>(ViewIds.infoTitle)
        assertFalse(toggle.isSelected)

        toggle.performClick()
        waitUntil { toggle.isSelected }
        assertTrue(toggle.isSelected)
        assertTrue("s-201" in watchList.getWatchList().blockingGet())

        toggle.performClick()
        waitUntil { !toggle.isSelected }
        assertFalse(toggle.isSelected)
        assertFalse("s-201" in watchList.getWatchList().blockingGet())
    }

    /** The shown episode row [title], clicked: the watch the details close with. A row that a reload after an order
     * takes off the screen before it answers is clicked again once the new page shows it. */
    private fun playEpisode(activity: DetailsActivity, title: String): VodEpisodeWatchIntentParams {
        var watch: Any? = null
        var row: View? = null
        waitUntil {
            if (row?.isAttachedToWindow != true) {
                val text = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
                row = text?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.also { v -> v.performClick() } }
            }
            watch = (shadowOf(activity).resultIntent?.getParcelableExtra<DetailActivityResult>("EXTRA_RESULT") as? DetailActivityResult.WatchIntended)?.watchIntentParams
            watch != null
        }
        return watch as VodEpisodeWatchIntentParams
    }

    /** A season ordered from its details (paid): OK in the confirmation completes the order, and the season's episode then plays from its page. */
    @Test
    fun aSeasonOrderCompletesAndItsEpisodePlays() {
        // the stand-in's state afresh: nothing ordered yet
        backend = ZapiStandIn.start()
        backend.paymentAccepted = true
        val activity = openSeries()
        // the episode's row offers its price while the season is not ordered, and drops it once it is
        fun price() = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Crossing", View.FIND_VIEWS_WITH_TEXT) }
            .first { it.isShown }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }
            .findViewById<View>(com.lanvonex.core.R.id.vodSeriesEpisodePrice)
        assertTrue(price().isShown)
        val order = activity.findViewById<View>(ViewIds.orderButton)
        waitUntil { order.isShown }
        order.performClick()
        ShadowLooper.idleMainLooper()
        val confirmation = activity.supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) as ConfirmationDialogFragment
        (confirmation.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        // the season's page is laid out again after the order: its rows come back without the price
        waitUntil { runCatching { !price().isShown }.getOrDefault(false) }
        assertFalse(price().isShown)
        assertEquals("e-2012", playEpisode(activity, "Crossing").vodEpisodePlayableData.id)
    }

    /** An episode the viewer has ordered (its status fetched after login) plays: the details close with it to watch;
     * once the package does not hold it, the player's message opens the shop. */
    @Test
    fun anOrderedEpisodePlays() {
        // the viewer has bought the episode "Crossing" (as on another device)
        backend.paymentAccepted = true
        StandInSession.logInApp().getEventTracker()!!.orderVod("vod_episode", "e-2012", "term-e-2012", null, true, null).blockingGet()
        val activity = openSeries()
        waitUntil { app.applicationComponent.getVodStatus().getStatus("e-2012", TeasableType.VOD_EPISODE).blockingFirst().any { it.ordered == true } }
        ShadowLooper.idleMainLooper()
        val watch = playEpisode(activity, "Crossing")
        assertEquals("e-2012", watch.vodEpisodePlayableData.id)

        // the main screen watches what the details closed with: the player plays the backend's stream of the episode
        val main = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        main.watch(watch as VodEpisodeWatchIntentParams)
        val watchManager = app.applicationComponent.getRetrofitApi()
        MobilePlayerFragmentTest.waitUntil { watchManager.currentPlayable != null }
        assertEquals(ZapiStandIn.url() + "media/vod-e-2012.mpd", watchManager.currentPlayable?.streamInfo?.url)

        // once the package does not hold it, its watch is refused (545): the player's message opens the shop over the player
        backend.notInPackage.add("e-2012")
        main.watch(watch)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        HubFragmentTest.theDialogOpensTheShopOver(main, main.supportFragmentManager.findFragmentByTag("player"))
    }
}
