package com.lanvonex.mobile.components.hub.drilldown

import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.lanvonex.stub.ViewCalls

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

    private val listener = ViewCalls(DrillDownListener::class.java)

    @Test
    fun recordingASeriesFromTheDrillDown() {
        val app = StandInSession.logInApp()
        val presenter = HubDrilldownPresenterFactory.create(app)
        presenter.attachView(listener.view)
        // "Garden Hour" (series 501) on the stand-in's channel "one", an hour into its 6-hour schedule
        val programId = StandInSession.programmeOnOne(3600)

        presenter.recordSeries(programId, "Garden Hour", false, "drilldown")
        listener.await("onIdle")

        // a programme the backend does not know is refused: the screen shows the error
        listener.calls.clear()
        presenter.recordSeries(programId + 99, "Unknown", false, "drilldown")
        listener.await("onError")
        assertEquals(false, "onIdle" in listener.names)
        presenter.destroy()
    }
}
