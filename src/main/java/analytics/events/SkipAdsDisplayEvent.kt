package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track skip ads display
 */
class SkipAdsDisplayEvent(
    csid: String?
) : AnalyticsEvent(
    name = "SKIP_ADS_DISPLAY",
    trackers = TrackerRegistry.paTrackers,
    params = mutableMapOf<String, String>().apply {
        /**
         * csid is always sent, as an empty string when null.
         */
        put("csid", csid ?: "")
    }
)
