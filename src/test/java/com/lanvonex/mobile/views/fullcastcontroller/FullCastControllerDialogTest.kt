/*
 * One Robolectric test that seeds the zapping component's state with two channels and a playing
 * program. It then shows FullCastControllerDialog over a built MobileActivity. The test checks
 * that the dialog's pager opens on the playing channel's page, showing that page's program title,
 * and that the page's close button dismisses the dialog. The state is set before show, so the
 * dialog reads it when it is created.
 */
package com.lanvonex.mobile.views.fullcastcontroller

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import channel.ChannelData
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.R
import com.lanvonex.core.ViewIds
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.stub.backend.ZapiStandIn
import imageloader.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import programs.ProgramWithChannel
import stream.StreamDataSource

/** The full cast controller, injected by the activity's graph: it opens on the playing channel's page and its close dismisses it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FullCastControllerDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Runs once before the class's test.
            ZapiStandIn.start()
        }
    }

    @Test
    fun opensOnThePlayingChannelsPageAndClosesFromIt() {
        val app = RuntimeEnvironment.getApplication()
        ImageLoader(ImageLoader.Builder(app).build())
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        // Each channel's cid is its name, so "two" matches the program and the stream map below.
        val channels = listOf("one", "two").map { ChannelData(Channel(it.length.toLong(), "Channel $it", it, true, null, -1, 1, false)) }
        // A program for channel "two" titled Garden Hour, built from the invalid program info with
        // those two fields changed.
        val playing = ProgramWithChannel("two", PowerGuide.INVALID_PROGRAM_INFO.copy(title = "Garden Hour", cid = "two"))
        val zapping = (app as CoreApplication).applicationComponent.zappingComponent
        zapping.state.dataSource = StreamDataSource(channels, mapOf("two" to playing))
        // The playing stream is what the pager is expected to open on.
        zapping.state.currentStream = playing

        val dialog = FullCastControllerDialog()
        dialog.show(activity.supportFragmentManager, "cast")
        // Runs the posted work of the dialog's show, so its views and pager are laid out.
        ShadowLooper.idleMainLooper()
        val pager = dialog.dialog!!.findViewById<RecyclerView>(ViewIds.castRecyclerView)!!
        // Channel "two" is at index 1 of the list, so the expected position is the adapter's
        // offset plus 1.
        val shown = (pager.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // the pager starts amid its pages (either way swipes on), on the playing channel
        assertEquals((pager.adapter as StreamAdapter).getPositionOffset() + 1, shown)
        val page = pager.layoutManager!!.findViewByPosition(shown)!!
        assertEquals("Garden Hour", page.findViewById<TextView>(R.id.e2_castItemTitle).text.toString())

        page.findViewById<View>(R.id.e2_castItemClose).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog may be null once dismissed, so the null-safe check passes in that case too.
        assertFalse(dialog.dialog?.isShowing == true)
    }
}
