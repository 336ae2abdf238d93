/*
 * Reports an ADS_SKIP event to paTrackers, and a null csid is sent as an empty string.
 */
package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track ads skip
 */
class AdsSkipEvent(
    csid: String?
) : AnalyticsEvent(
    name = "ADS_SKIP",
    trackers = TrackerRegistry.paTrackers,
    params = mutableMapOf<String, String>().apply {
        put("csid", csid ?: "")
    }
)
