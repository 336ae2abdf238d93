package com.lanvonex.mobile.components.hub

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import com.lanvonex.core.ViewIds
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.MobileApp
import com.lanvonex.mobile.components.hub.marquee.adapter.ProgramTeaserViewHolder
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.stub.shownTexts
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** The hub of the main screen: its teasers' actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HubFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MobileApp

    /** Runs the main looper until [condition] holds, for up to 20 s. */
    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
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

    /** A live teaser of the start hub plays its channel in the player screen. */
    @Test
    fun aLiveTeaserPlaysItsChannel() {
        // online, logged in, the backend's channels stored by the channels update
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        StandInSession.logInApp()
        assertEquals(ListenableWorker.Result.success(), AppStart.runChannelsWorker())
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        waitUntil { holders(activity.findViewById(ViewIds.mainContainer)).filterIsInstance<ProgramTeaserViewHolder>().isNotEmpty() }
        println("EXPLORE holders=" + holders(activity.findViewById(ViewIds.mainContainer)).map { it.javaClass.name + ":" + shownTexts(it.itemView) })
        val live = holders(activity.findViewById(ViewIds.mainContainer)).filterIsInstance<ProgramTeaserViewHolder>().first()
        println("EXPLORE items=" + ((live.itemView.parent as RecyclerView).adapter as com.lanvonex.mobile.components.hub.marquee.adapter.MarqueeAdapter).currentList.map { (it as? app.collection.teaser.ProgramTeaser)?.actionState })
        println("EXPLORE texts=" + shownTexts(live.itemView) + " click=" + live.itemView.hasOnClickListeners())
        live.itemView.performClick()
        waitUntil { app.applicationComponent.getRetrofitApi().currentPlayable != null }
        println("EXPLORE fragment=" + activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) + " started=" + shadowOf(activity).nextStartedActivity)
        assertEquals(ZapiStandIn.url() + "media/live-one.mpd", app.applicationComponent.getRetrofitApi().currentPlayable?.streamInfo?.url)
    }
}
