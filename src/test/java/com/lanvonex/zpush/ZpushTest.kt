package com.lanvonex.zpush

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiBackend
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Server push as the app starts it (the shipped tenant config turns zpush on): after login the app opens the
 * session's push stream on the backend stand-in; a session-refresh event refreshes the session, updates channels
 * and favourites and schedules the EPG jobs, and a VOD-order event fetches the VOD statuses.
 */
@RunWith(RobolectricTestRunner::class)
class ZpushTest {
    companion object {
        lateinit var backend: ZapiBackend

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = ZapiStandIn.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        fail("waited in vain for $what")
    }

    @Test
    fun pushedEventsRefreshTheSessionAndFetchVodStatuses() {
        StandInSession.logInApp()
        waitFor("the app's push stream") { backend.pushStreams() > 0 }
        backend.served.clear()

        assertEquals(1, backend.pushEvent("notify", """{"id":"order_completed","action":"session_refresh"}"""))
        waitFor("the favourites update") { "GET /zapi/channels/favorites" in backend.served }
        val session = backend.served.indexOf("GET /zapi/v3/session")
        assertTrue(backend.served.toString(), session >= 0 && session < backend.served.indexOf("GET /zapi/v2/cached/channels/pg1"))
        val epgShrink = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("epg_shrink").get()
        // scheduled, not cancelled: queued, or already run by WorkManager's own scheduler
        org.junit.Assert.assertNotEquals(WorkInfo.State.CANCELLED, epgShrink.single().state)

        backend.pushEvent("vodOrderUpdated", "{}")
        waitFor("the VOD statuses") { "GET /zapi/vod/status" in backend.served }
    }
}
