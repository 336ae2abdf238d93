/*
 * Checks that ZTracker sends an event only to the tracker classes registered for its kind, and
 * nowhere until it is enabled. Two recording trackers are registered by class as ad and page
 * trackers. An AdStartEvent sent before updateStatus(true) reaches neither. After it, the event
 * reaches only the ad tracker, with its five constructor values as named params.
 */
package tracker

import analytics.AnalyticsEvent
import analytics.events.AdStartEvent
import analytics.events.TrackerRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import trackerapi.TrackerComponent
import trackerlogging.ZTrackerLogger
import trackerlogging.create

class ZTrackerTest {
    /**
     * Ads and Pages record in the same way and differ only by class, which is what the registry is
     * given.
     */
    private class Ads : TrackerComponent {
        val events = mutableListOf<AnalyticsEvent>()
        override fun track(zEvent: AnalyticsEvent) { events += zEvent }
    }

    private class Pages : TrackerComponent {
        val events = mutableListOf<AnalyticsEvent>()
        override fun track(zEvent: AnalyticsEvent) { events += zEvent }
    }

    @Test
    fun eventsGoOnlyToTheTrackersTheyNameAndNowhereWhileDisabled() {
        val ads = Ads()
        val pages = Pages()
        TrackerRegistry.setAdTrackers(Ads::class)
        TrackerRegistry.setPaTrackers(Pages::class)
        val tracker = ZTracker {
            logger = ZTrackerLogger.create()
            trackers += setOf(ads, pages)
        }
        tracker.track(AdStartEvent("1", "c", "ad", "pre", "0"))
        assertEquals(0, ads.events.size)

        tracker.updateStatus(true)
        tracker.track(AdStartEvent("1", "c", "ad", "pre", "0"))
        assertEquals("AD_START", ads.events.single().name)
        assertEquals(mapOf("program_id" to "1", "channel_id" to "c", "ad_id" to "ad", "ad_type" to "pre", "ad_index" to "0"), ads.events.single().params)
        assertEquals(0, pages.events.size)
    }
}
