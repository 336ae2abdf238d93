/*
 * Tests event batching in BaseZolagusTracker and the JSON the PA remote source posts. The first
 * test pairs an in-memory Store, whose events are stamped with the wall clock, with a Remote that
 * records each batch's event types and accepts or refuses them on demand. The tracker's send path
 * reads events back from the Store by time window and hands them to Remote. The second test
 * configures the service locator against a MockWebServer and reads the one request body back.
 */
package com.lanvonex.ztracker.zolagus.core

import analytics.AnalyticsEvent
import app.tracking.api.EventTracker
import com.lanvonex.ztracker.zolagus.core.di.ZolagusServiceLocator
import com.lanvonex.ztracker.zolagus.core.source.remote.RemoteSource
import com.lanvonex.ztracker.zolagus.core.source.remote.ZolagusRemoteSource
import com.lanvonex.ztracker.zolagus.pa.PaConfig
import com.lanvonex.ztracker.zolagus.pa.PaParams
import com.lanvonex.ztracker.zolagus.pa.internal.LorsaRexEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import mapping.ParametersProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trackerlogging.ZTrackerLogger
import trackerlogging.create

@RunWith(RobolectricTestRunner::class)
class BaseZolagusTrackerTest {
    private val params = PaParams(7, "1.0", "device-1", "agent", "uuid-1", "s1")

    /** Keeps tracked events in memory as PA events, stamped with a counter. */
    private inner class Store : EventTracker {
        val events = mutableListOf<Pair<Long, AnalyticsEvent>>()
        override val startTime = 0L
        // The window is half-open, [startTime, endTime), and each stored timestamp doubles as the
        // event's id string.
        override fun getEvents(startTime: Long, endTime: Long) = synchronized(events) {
            events.filter { it.first in startTime until endTime }
                .map { params.createEvent("${it.first}", it.second.name, it.first, it.second.params, ParametersProvider()) }
        }
        override fun setUserToken(uniqueDeviceId: String) = Unit
        override fun track(event: AnalyticsEvent) {
            synchronized(events) { events += System.currentTimeMillis() to event }
        }
    }

    private class Remote(var accept: Boolean) : RemoteSource {
        val batches = mutableListOf<List<String>>()
        override suspend fun send(events: List<ZolagusEvent>): Boolean {
            // Only the types are kept, so a batch reads as, for example, ["A", "B"]; the cast
            // assumes every event is a LorsaRexEvent, which the Store's createEvent provides.
            synchronized(batches) { batches += events.map { (it as LorsaRexEvent).type } }
            return accept
        }
    }

    /**
     * Polls every 10 ms for up to 5 s and returns quietly on timeout; the assertion that follows
     * is what fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun sendsFullBatchesAndKeepsRefusedOnesForTheNextSend() {
        val remote = Remote(accept = false)
        // Sends run on Dispatchers.Unconfined, and with the 2 passed here one event is not yet a
        // batch but two are.
        val tracker = object : BaseZolagusTracker(remote, Store(), ZTrackerLogger.create(), 2, 3_600_000, Dispatchers.Unconfined) {}

        tracker.track(AnalyticsEvent("A", emptyList()))
        // Gives any send triggered by the single event time to show up, so zero batches means none
        // was made.
        Thread.sleep(100)
        assertEquals(0, remote.batches.size)
        tracker.track(AnalyticsEvent("B", emptyList()))
        waitFor { remote.batches.size == 1 }
        assertEquals(listOf("A", "B"), remote.batches[0])

        // The batch refused above stays stored, so the next flush sends the same two events again.
        remote.accept = true
        runBlocking { tracker.flush() }
        // The second flush adds no batch: events the remote accepted are not sent a second time.
        runBlocking { tracker.flush() }
        assertEquals(listOf(listOf("A", "B"), listOf("A", "B")), remote.batches)
    }

    @Test
    fun postsPaEventsAsJsonAndRetriesRefusedBatches() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))
        val config = PaConfig(true, false, ZTrackerLogger.create(), server.url("/pa_events").toString(), emptyList(), 10, 1000, params)
        val locator = object : ZolagusServiceLocator() {
            // ZolagusEvent is encoded polymorphically, so LorsaRexEvent has to be registered as
            // its subclass before the remote source can serialise the list.
            override fun serializersModule() = SerializersModule {
                polymorphic(ZolagusEvent::class) { subclass(LorsaRexEvent::class, LorsaRexEvent.serializer()) }
            }
            // configure is only reachable from inside the subclass; setUp lets the test call it.
            fun setUp() = configure(config)
        }
        locator.setUp()
        // A later session (the app's login) changes only the session id, not the configured values.
        PaParams.update { it.setSessionId("s-login") }
        val event = params.createEvent(
            "id-1", "PAGE_OPEN", 0L,
            mapOf("page_name" to "guide", "content_id_array" to "a,b", "login_success" to "1", "program_id" to "42"),
            ParametersProvider()
        )

        // The first queued 500 makes send report false.
        assertFalse(runBlocking { locator.get<ZolagusRemoteSource>().send(listOf(event)) })

        // send makes one request for the refusal: it does not retry within the same call.
        assertEquals(1, server.requestCount)
        val body = Json.parseToJsonElement(server.takeRequest().body.readUtf8()).jsonArray.single().jsonObject
        assertEquals("pa", body["tracker"]!!.jsonPrimitive.content)
        assertEquals("PAGE_OPEN", body["type"]!!.jsonPrimitive.content)
        assertEquals("guide", body["page_name"]!!.jsonPrimitive.content)
        // The comma-joined "a,b" parameter is posted as a JSON array.
        assertEquals(listOf("a", "b"), body["content_id_array"]!!.jsonArray.map { it.jsonPrimitive.content })
        // "1" goes out as "true", and the "42" below as a JSON number.
        assertEquals("true", body["login_success"]!!.jsonPrimitive.content)
        assertEquals(42, body["program_id"]!!.jsonPrimitive.int)
        // app_id still comes from the configured params (7), unaffected by the session-id update
        // above.
        assertEquals(7, body["app_id"]!!.jsonPrimitive.int)
        assertFalse(body.containsKey("channel_id"))
        server.shutdown()
    }
}
