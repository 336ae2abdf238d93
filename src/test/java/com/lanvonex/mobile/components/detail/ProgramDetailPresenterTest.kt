package com.lanvonex.mobile.components.detail

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.ui.DialogHelper
import com.lanvonex.core.CoreApplication
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The program details presenter, built from the app's graph, loading a programme from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailPresenterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** Waits for a call of [name] whose first argument is [first] (earlier calls may still show the placeholder state). */
    private fun await(name: String, first: Any?) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.any { it.first == name && it.second.firstOrNull() == first }) return
            Thread.sleep(50)
        }
        throw AssertionError("no $name($first) in $calls")
    }

    @Test
    fun detailsOfAProgrammeShowItsTitleSeriesAndDescription() {
        val app = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent
        app.getSessionManager().observeSessionStatus().filter { it is SessionStatus.LoggedIn }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        app.getSessionManager().login("viewer@example.com", "viewer-pass").blockingGet()
        // the stand-in's channel "one" repeats a 6-hour schedule; its second programme ("Garden Hour", series 501) starts an hour in
        val now = System.currentTimeMillis() / 1000
        val showId = (now - Math.floorMod(now, 21600L) + 3600) / 60 * 100
        val arguments = Bundle().apply {
            putLong("details_bundle_show_id", showId)
            putString("details_bundle_channel_cid", "one")
            putInt("details_bundle_type", 1)
        }
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DetailsScreen::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList())
            when {
                method.name == "getArguments" -> arguments
                method.returnType == java.lang.Boolean.TYPE -> true
                else -> null
            }
        } as DetailsScreen
        val dialogs = DialogHelper({ AlertDialog.Builder(RuntimeEnvironment.getApplication()) }, app.getLicenseProvider(), app.getSubscriptionTracker())
        val presenter = ProgramDetailPresenterFactory.create(app, dialogs, RuntimeEnvironment.getApplication().packageManager)

        presenter.attachView(view)
        presenter.onCreate(null)
        presenter.loadData()

        await("setSubtitle", "Garden Hour")
        await("setSeriesVisible", true)
        await("showSeriesInfo", "Garden Hour on Channel One.")

        // closing finishes the screen
        presenter.closeView()
        assertEquals("finish", calls.last().first)
        presenter.onDestroy()
    }
}
