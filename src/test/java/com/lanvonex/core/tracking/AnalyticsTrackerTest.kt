/*
 * Checks that AnalyticsTracker turns login states and hits into named events with bundle
 * parameters, captured here by a logger that appends each event to a list.
 */
package com.lanvonex.core.tracking

import android.os.Bundle
import app.ui.AuthProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    @Test
    fun loginsAndHitsAreLoggedWithTheirParameters() {
        val logged = mutableListOf<Pair<String, Bundle>>()
        val tracker = AnalyticsTracker(object : AnalyticsLogger {
            override fun logEvent(name: String, params: Bundle) { logged += name to params }
            override fun setCollectionEnabled(enabled: Boolean) = Unit
        })

        // Between them, these two player-state calls produce a single login event, whose method
        // parameter is the provider name in lowercase.
        tracker.onPlayerState(AuthProvider.GOOGLE, false)
        tracker.onPlayerState(AuthProvider.GOOGLE, true)
        // The hit's category becomes the event name, and its object, label, value and custom
        // dimension 2 land under screen_name, label, value and dimension2.
        tracker.onHit(Tracking.TrackingObject("hub"), "teaser", null, null, "lane", 3L, mapOf(2 to "vod"))

        assertEquals(listOf("login", "teaser"), logged.map { it.first })
        assertEquals("google", logged[0].second.getString("method"))
        val hit = logged[1].second
        assertEquals(listOf("hub", "lane", 3L, "vod"), listOf(hit.getString("screen_name"), hit.getString("label"), hit.getLong("value"), hit.getString("dimension2")))
    }
}
