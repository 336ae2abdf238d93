package search

import android.widget.ExpandableListView
import com.lanvonex.core.R
import com.lanvonex.core.ViewIds
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The search screen in the app's launcher, injected from its activity graph, searching the backend stand-in. */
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

    @Test
    fun searchScreenListsTheFoundProgramsAndMoviesByGroup() {
        // the drawer's drawee views need Fresco, which nothing in the app's start creates yet (reported to i2)
        imageloader.ImageLoader(imageloader.ImageLoader.Builder(RuntimeEnvironment.getApplication()).build())
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(ViewIds.mainContainer, SearchResultsFragment.create("garden")).commitNow()

        val list = activity.findViewById<ExpandableListView>(R.id.searchResultsList)
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (list.expandableListAdapter.groupCount > 0) break
            Thread.sleep(50)
        }
        val titles = (0 until list.expandableListAdapter.groupCount).map {
            activity.getString((list.expandableListAdapter.getGroup(it) as SearchListGroup<*>).titleRes)
        }
        // the app's own (anonymous) session searches: programs ("e"), live ("l") and more ("g") are the same broadcast search on
        // the stand-in, VOD finds the movie; no channel, recording or other-app result matches
        assertEquals(listOf("Programs", "Live now", "Movies and series", "More"), titles)
    }
}
