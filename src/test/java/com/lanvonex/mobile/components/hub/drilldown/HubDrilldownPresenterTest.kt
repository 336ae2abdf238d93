package com.lanvonex.mobile.components.hub.drilldown

import android.os.Looper
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The drill-down presenter, built from the app's graph, recording a whole series on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HubDrilldownPresenterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private val calls = mutableListOf<String>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DrillDownListener::class.java)) { _, method, _ ->
        calls.add(method.name)
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as DrillDownListener

    private fun await(name: String) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (name in calls) return
            Thread.sleep(50)
        }
        throw AssertionError("no $name in $calls")
    }

    @Test
    fun recordingASeriesFromTheDrillDown() {
        val app = StandInSession.logInApp()
        val presenter = HubDrilldownPresenterFactory.create(app)
        presenter.attachView(view)
        // "Garden Hour" (series 501) on the stand-in's channel "one", an hour into its 6-hour schedule
        val now = System.currentTimeMillis() / 1000
        val programId = (now - Math.floorMod(now, 21600L) + 3600) / 60 * 100

        presenter.recordSeries(programId, "Garden Hour", false, "drilldown")
        await("onIdle")

        // a programme the backend does not know is refused: the screen shows the error
        calls.clear()
        presenter.recordSeries(programId + 99, "Unknown", false, "drilldown")
        await("onError")
        assertEquals(false, "onIdle" in calls)
        presenter.destroy()
    }
}
