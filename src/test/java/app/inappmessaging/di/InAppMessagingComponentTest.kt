/*
 * Runs the Dagger-built in-app messaging component against a MockWebServer that serves one message
 * list and then an empty 204 answer. The injected manager loads the list and keeps only the unread
 * message that has a code, with its action type mapped. The test then checks the bearer header,
 * the dismissal path and the tracked dismissal event. takeRequest returns requests in the order
 * they arrived, so the load must happen before the dismissal.
 */
package app.inappmessaging.di

import analytics.AnalyticsEvent
import analytics.events.TrackerRegistry
import org.robolectric.RuntimeEnvironment
import bridge.InAppMessagingBridgeInfo
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import com.lanvonex.in_app_messaging.manager.DefaultMessageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.Tracker

@RunWith(RobolectricTestRunner::class)
class InAppMessagingComponentTest {
    @Test
    fun unreadMessagesAreShownAndADismissalIsTrackedAndSent() {
        val server = MockWebServer()
        // Three entries: m1 is unread with an open_url action, m2 is marked read, and the last one
        // has no code. Only m1 is expected back from loadMessages.
        server.enqueue(MockResponse().setBody(
            """{"messages":[{"code":"m1","title":"Hi","body":"**New**","action":{"type":"open_url","label":"Go","target":"x"}},
               {"code":"m2","body":"old","read":true},{"title":"no code"}]}"""
        ))
        // This is the answer to the dismissal request, which comes second.
        server.enqueue(MockResponse().setResponseCode(204))
        TrackerRegistry.setPaTrackers(Tracker::class)
        val tracked = mutableListOf<AnalyticsEvent>()
        val component = DaggerInAppMessagingComponent.builder()
            .withContext(RuntimeEnvironment.getApplication())
            .withTracker(object : Tracker { override fun track(event: AnalyticsEvent) { tracked += event } })
            .withBridgeInfo(InAppMessagingBridgeInfo(server.url("/iam").toString().trimEnd('/'), "token-1"))
            .build()
        // The manager is created directly and then filled by the component's injectManager.
        // runBlocking waits for its calls, which run on Dispatchers.IO.
        val manager = DefaultMessageManager(Dispatchers.IO).also(component::injectManager)

        val messages = runBlocking { manager.loadMessages() }
        assertEquals(listOf("m1"), messages.map { it.code })
        assertEquals(InAppMessageActionType.OPEN_URL, messages.single().actionType)
        // The first recorded request is the load, and it carries the bridge token as a bearer
        // header.
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))

        runBlocking { manager.onDismissed(messages.single()) }
        // The dismissal request puts the message code m1 into its path.
        assertEquals("/iam/messages/m1/dismiss", server.takeRequest().path)
        // Exactly one event is tracked, the dismissal, with the message code and the interaction
        // type Dismissed as its params.
        assertEquals(mapOf("message_code" to "m1", "interaction_type" to "Dismissed"), tracked.single().params)
        server.shutdown()
    }
}
