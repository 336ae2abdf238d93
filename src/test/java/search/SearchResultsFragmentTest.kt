package search

import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    @Test
    fun searchFromTheActionBarListsTheResultsByGroup() {
        StandInSession.logInApp()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertNull(searchView(activity.window.decorView))

        activity.onContentClicked(HubContent("live", "Live"), Tracking.Screen.HUB_DRILLDOWN)
        var search: SearchView? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            search = searchView(activity.window.decorView) ?: continue
            break
        }
        search!!.setQuery("garden", true)
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<ExpandableListView>(R.id.searchResultsList)
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (list.expandableListAdapter.groupCount > 0) break
            Thread.sleep(50)
        }
        val titles = (0 until list.expandableListAdapter.groupCount).map {
            activity.getString((list.expandableListAdapter.getGroup(it) as SearchListGroup<*>).titleRes)
        }
        // programs ("e"), live ("l") and more ("g") are the same broadcast search on the stand-in, VOD finds the movie
        assertEquals(listOf("Programs", "Live now", "Movies and series", "More"), titles)
    }
}
