package com.lanvonex.mobile.components.hub

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.OnboardingWebViewFragment
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.components.hub.drilldown.HubDrillDownFragment
import androidx.work.ListenableWorker
import com.google.android.material.tabs.TabLayout
import com.lanvonex.core.R
import com.lanvonex.core.ViewIds
import com.lanvonex.mobile.models.DrawerItem
import hubview.HubViewType
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.MobileApp
import androidx.appcompat.app.AlertDialog
import app.collection.action.PlayLive
import app.collection.teaser.ProgramTeaser
import com.lanvonex.mobile.components.hub.marquee.adapter.MarqueeAdapter
import com.lanvonex.mobile.components.hub.marquee.adapter.ProgramTeaserViewHolder
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.stub.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** The hub of the main screen: its teasers' actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HubFragmentTest {

    /** The screens reach the media router: each test's application gets its own. */
    @get:org.junit.Rule
    val router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter()
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }

        /** The open dialog's positive button opens the shop over [screen] in the launcher; back returns to [screen]. */
        @JvmStatic
        fun theDialogOpensTheShopOver(activity: MobileActivity, screen: androidx.fragment.app.Fragment?) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is OnboardingWebViewFragment)
            activity.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            assertSame(screen, activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer))
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MobileApp

    /** A new launcher on the VOD hub, whose grid/list toggle is tapped once. */
    private fun openTheVodHubAndTapTheViewTypeToggle(): MobileActivity {
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onItemSelected(DrawerItem.VOD)
        waitUntil { activity.findViewById<View>(R.id.hubViewTypeToggle) != null }
        activity.findViewById<View>(R.id.hubViewTypeToggle).performClick()
        return activity
    }

    /** Runs the main looper until [condition] holds, for up to 20 s. */
    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 400) {
            if (condition()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /** The view holders shown under [view], outer lists first. */
    private fun holders(view: View?): List<RecyclerView.ViewHolder> = when (view) {
        is RecyclerView -> (0 until view.childCount).map { view.getChildViewHolder(view.getChildAt(it)) } +
            (0 until view.childCount).flatMap { holders(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { holders(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A live teaser of the start hub: before the channel list is stored it offers the upsell, whose negative button just
     * closes it; with the channels stored it plays its channel in the player screen.
     */
    @Test
    fun aLiveTeaserPlaysItsChannel() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        StandInSession.logInApp()
        // the marquee's teaser of what runs on channel "one", a favourite of the viewer, and its action
        // the marquee shows one page at a time: it is turned to the page of channel "one" (found among its pages)
        fun liveOnOne(activity: MobileActivity) = holders(activity.findViewById(ViewIds.mainContainer)).onEach { holder ->
                ((holder.itemView.parent as? RecyclerView)?.takeIf { it.adapter is MarqueeAdapter })?.let { marquee ->
                    val page = (marquee.adapter as MarqueeAdapter).currentList.indexOfFirst { t -> t is ProgramTeaser && t.channelId == "one" }
                    if (page >= 0) marquee.scrollToPosition(page)
                }
            }.let { holders(activity.findViewById(ViewIds.mainContainer)) }.filterIsInstance<ProgramTeaserViewHolder>()
            .firstOrNull { ((it.itemView.parent as RecyclerView).adapter as MarqueeAdapter).currentList.getOrNull(it.bindingAdapterPosition)
                .let { t -> t is ProgramTeaser && t.channelId == "one" } }
        fun action(activity: MobileActivity) = ((liveOnOne(activity)?.itemView?.parent as? RecyclerView)?.adapter as? MarqueeAdapter)?.currentList
            ?.filterIsInstance<ProgramTeaser>()?.first { it.channelId == "one" }?.actionState?.mainAction

        val first = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        waitUntil { liveOnOne(first) != null }
        val hub = first.supportFragmentManager.findFragmentById(ViewIds.mainContainer)
        liveOnOne(first)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val upsell = ShadowDialog.getLatestDialog() as AlertDialog
        upsell.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(upsell.isShowing)
        assertSame(hub, first.supportFragmentManager.findFragmentById(ViewIds.mainContainer))
        // its positive button opens the shop over the hub; back returns to the hub
        liveOnOne(first)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        theDialogOpensTheShopOver(first, hub)

        // with the backend's channels stored by the channels update, the main screen's teaser plays its channel
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker())
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        waitUntil { action(activity) is PlayLive }
        liveOnOne(activity)!!.itemView.performClick()
        waitUntil { app.applicationComponent.getRetrofitApi().currentPlayable != null }
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", app.applicationComponent.getRetrofitApi().currentPlayable?.streamInfo?.url)
    }

    /** The VOD hub's page has a sub navigation: its tabs come from the backend, a tab opens its page, and the grid/list toggle is kept for the hub's content (a hub opened again toggles from it). */
    @Test
    fun aSubNavigationTabOpensItsPage() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onItemSelected(DrawerItem.VOD)
        val main = activity.findViewById<View>(ViewIds.mainContainer)
        val tabs = { activity.findViewById<TabLayout>(R.id.navigationTabs) }
        waitUntil { tabs()?.tabCount == 2 && "series" in shownTexts(main) }
        assertTrue(tabs().isShown)
        assertEquals(listOf("Movies and series", "Movies"), (0 until tabs().tabCount).map { tabs().getTabAt(it)!!.text.toString() })

        tabs().getTabAt(1)!!.select()
        waitUntil { "series" !in shownTexts(main) }
        assertTrue(shownTexts(main).toString(), "movies" in shownTexts(main) && "series" !in shownTexts(main))

        activity.findViewById<View>(R.id.hubViewTypeToggle).performClick()
        assertEquals(HubViewType.LIST, app.applicationComponent.getAppPrefs()!!.selectedHubViewType)

        // the hub opened again: its toggle starts from the stored LIST, so its first tap stores GRID
        openTheVodHubAndTapTheViewTypeToggle()
        assertEquals(HubViewType.GRID, app.applicationComponent.getAppPrefs()!!.selectedHubViewType)
    }

    /** The grid/list toggle's choice is passed on to the content a lane opens (as its "more" opens it): after LIST, a list. */
    @Test
    fun theToggledViewTypeShowsTheLanesContentAsAList() {
        StandInSession.logInApp()
        val activity = openTheVodHubAndTapTheViewTypeToggle()
        activity.onContentClicked(HubContent("movies", "movies"), Tracking.Screen.HUB_DRILLDOWN)
        val grid = { activity.findViewById<RecyclerView>(R.id.hubContentGrid) }
        waitUntil { grid() != null }
        assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is HubDrillDownFragment)
        assertTrue(grid().layoutManager is LinearLayoutManager && grid().layoutManager !is GridLayoutManager)
    }

    /** A lane of the VOD hub lays its teasers out with a size, below the sub navigation's tabs (not under them); an empty lane takes no room. */
    @Test
    fun aLanesTeasersHaveASizeBelowTheTabs() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onItemSelected(DrawerItem.VOD)
        val main = activity.findViewById<View>(ViewIds.mainContainer)
        waitUntil { "The Long Harbour" in shownTexts(main) }
        val teaser = holders(main).map { it.itemView }.first { "The Long Harbour" in shownTexts(it) && it.parent !== activity.findViewById<View>(R.id.homeFragmentGrid) }
        val lane = teaser.parent as View
        assertTrue("teaser ${teaser.width}x${teaser.height}, lane ${lane.height}", teaser.height > 0 && lane.height >= teaser.height)
        val tabs = activity.findViewById<View>(R.id.navigationTabs)
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertTrue(top(lane) >= top(tabs) + tabs.height)
        // the viewer's watch list is empty: its lane shows its title only
        val watchList = { holders(main).map { it.itemView }.firstOrNull { "watch list" in shownTexts(it) }?.findViewById<View>(ViewIds.carouselRecyclerView) }
        waitUntil { watchList()?.isShown == false }
        assertEquals(false, watchList()?.isShown)
    }
}
