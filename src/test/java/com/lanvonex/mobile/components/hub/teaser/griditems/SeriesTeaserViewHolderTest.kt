/*
 * Binds a series teaser into a view holder inflated from the series teaser layout, then checks the
 * title text, the series label's visibility and that a click hands the teaser's action to the
 * holder's listener. The holder gets a tracking provider that builds a tracking object from the
 * index, and a listener that records each action it receives. Two binds differ only in the label
 * flag, so the label goes from invisible to visible.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.collection.action.Action
import app.collection.action.CollectionItemListener
import app.collection.action.OpenSeriesDetails
import app.collection.teaser.SeriesTeaser
import app.collection.teaser.TeaserAction
import app.tracking.teaser.TrackingObjectProvider
import imageloader.ImageLoader
import com.lanvonex.core.R
import com.lanvonex.core.tracking.Tracking
import hub.teaser.list.TeaserWidth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SeriesTeaserViewHolderTest {

    @Test
    fun seriesTeaserShowsItsTitleAndLabelAndATapRunsItsAction() {
        val app = RuntimeEnvironment.getApplication()
        // An image loader is built from the application before the holder exists; the instance
        // itself is not kept.
        ImageLoader(ImageLoader.Builder(app).build())
        val parent = FrameLayout(app)
        val view = LayoutInflater.from(app).inflate(R.layout.item_teaser_series, parent, false)
        val holder = SeriesTeaserViewHolder(view, TeaserWidth.MATCH_PARENT, object : TrackingObjectProvider {
            override fun getTrackingObject(index: Int) = Tracking.TrackingObject("lane:$index")
        })
        val taps = mutableListOf<Action>()
        holder.listener = object : CollectionItemListener {
            override fun onAction(action: Action, trackingObject: Tracking.TrackingObject) { taps += action }
        }
        val open = OpenSeriesDetails(501, "one", false)

        holder.bind(SeriesTeaser(501, "Garden Hour", null, null, SeriesTeaser.Details(false), TeaserAction(open)))
        assertEquals("Garden Hour", view.findViewById<TextView>(R.id.teaserTitle).text.toString())
        // a hidden label keeps its place
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.seriesLabel).visibility)
        // The click is on the whole item view, not on a child, and the listener must then hold
        // exactly the open-details action given to the teaser.
        view.performClick()
        assertEquals(listOf<Action>(open), taps)

        // Same teaser with only the details flag set to true, so any change in the label comes
        // from that flag alone.
        holder.bind(SeriesTeaser(501, "Garden Hour", null, null, SeriesTeaser.Details(true), TeaserAction(open)))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.seriesLabel).visibility)
    }
}
