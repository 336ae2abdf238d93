package search

import com.lanvonex.mobile.components.hub.HubFragmentTest
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import com.lanvonex.core.R
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.components.channel.ChannelFragmentTest
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.robolectric.Shadows.shadowOf
import search.result.ShowSearchResult
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Search from the app's action bar: hidden on the hub, shown on a screen that allows it; a query lists the stand-in's results by group. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchResultsFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private fun searchView(view: View): SearchView? = when {
        !view.isShown -> null
        view is SearchView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { searchView(view.getChildAt(it)) }
        else -> null
    }

    /** The results of [query] searched from the action bar of a screen that allows search (a drill-down). */
    private fun search(activity: MobileActivity, query: String): ExpandableListView {
        activity.onContentClicked(HubContent("live", "Live"), Tracking.Screen.HUB_DRILLDOWN)
        var search: SearchView? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            search = searchView(activity.window.decorView) ?: continue
            break
        }
        search!!.setQuery(query, true)
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<ExpandableListView>(R.id.searchResultsList)
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (list.expandableListAdapter.groupCount > 0) break
            Thread.sleep(50)
        }
        return list
    }

    @Test
    fun searchFromTheActionBarListsTheResultsByGroup() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertNull(searchView(activity.window.decorView))

        val list = search(activity, "garden")
        val titles = (0 until list.expandableListAdapter.groupCount).map {
            activity.getString((list.expandableListAdapter.getGroup(it) as SearchListGroup<*>).titleRes)
        }
        // programs ("e"), live ("l") and more ("g") are the same broadcast search on the stand-in, VOD finds the movie
        assertEquals(listOf("Programs", "Live now", "Movies and series", "More"), titles)
    }

    /** A programme found on a channel the viewer watches ("Quiz Night", a series' show on channel one) opens that programme's details. */
    @Test
    fun aProgrammeResultOpensItsDetails() {
        // online, so the viewer's channels count as available
        ChannelFragmentTest.logIn()
        AppStart.runChannelsWorker()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = search(activity, "quiz")
        val result = list.expandableListAdapter.getChild(0, 0) as ShowSearchResult
        assertEquals("Quiz Night", result.title)
        list.expandGroup(0)
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0)
        ShadowLooper.idleMainLooper()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details?.component?.className)
        assertEquals(result.programInfo.programId, details.getLongExtra("bundle_args_program_id", -1))
    }

    /** A programme found on a channel that is not the viewer's to watch (no channel list stored): its message's "Go to shop" opens the shop; back returns to the results. */
    @Test
    fun aProgrammeOnAChannelNotInThePackageOffersTheShop() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        val list = search(activity, "quiz")
        val results = activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer)
        list.expandGroup(0)
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0)
        ShadowLooper.idleMainLooper()
        HubFragmentTest.theDialogOpensTheShopOver(activity, results)
    }
}
