/*
 * Checks that TrackingDispatcher forwards each hit to every reporter in its set, and that pausing
 * suppresses hits while purchases still go through. Reporter records the first five arguments of
 * each onHit call and every purchased sku, and ignores player-state calls. Both reporters must end
 * up with the same hit list.
 */
package com.lanvonex.core.tracking

import app.ui.AuthProvider
import com.lanvonex.network_util.response.ZapiErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingDispatcherTest {
    private class Reporter : TrackingReporter {
        val hits = mutableListOf<List<Any?>>()
        val purchases = mutableListOf<String>()
        override fun onPlayerState(playerState: AuthProvider?, flag: Boolean) = Unit
        override fun onPlayerStateChanged(playerState: AuthProvider?, flag: Boolean) = Unit
        override fun onPurchase(sku: String) { purchases += sku }
        override fun onHit(
            trackingObject: Tracking.TrackingObject?, eventCategory: String?, firstObject: Tracking.TrackingObject?,
            secondObject: Tracking.TrackingObject?, label: String?, value: Long?, customDimensions: Map<Int, String>?
        ) { hits += listOf(trackingObject, eventCategory, firstObject, secondObject, label) }
    }

    @Test
    fun hitsFanOutToEveryReporterAndPausingDropsOnlyHits() {
        val first = Reporter()
        val second = Reporter()
        val dispatcher = TrackingDispatcher(linkedSetOf(first, second))

        dispatcher.trackEvent(null, null, Tracking.TrackingAction.WATCH, Tracking.TrackingSource.START, "live")
        // An error becomes a hit in the ERROR category whose first object names the failing action
        // and whose label is the error code as text, so 401 becomes "401".
        dispatcher.trackError("play", ZapiErrorResponse(errorCode = 401))
        val expected = listOf(
            listOf(null, null, Tracking.TrackingAction.WATCH, Tracking.TrackingSource.START, "live"),
            listOf(null, null, Tracking.Events.ERROR, Tracking.TrackingObject("play"), "401")
        )
        assertEquals(expected, first.hits)
        assertEquals(expected, second.hits)

        // While the dispatcher is paused, the screen hit is dropped, so the hit count stays at 2,
        // but the purchase is still delivered.
        dispatcher.setPaused(true)
        dispatcher.trackScreen(Tracking.Screen.GUIDE, null)
        dispatcher.trackPurchase("sku-1")
        assertEquals(2, first.hits.size)
        assertEquals(listOf("sku-1"), second.purchases)
    }
}
