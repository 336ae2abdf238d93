/*
 * Builds an AD_START event for adTrackers that always carries all five ad parameters, with each
 * null argument sent as an empty string.
 */
package analytics.events

import analytics.AnalyticsEvent

class AdStartEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adIndex: String?
) : AnalyticsEvent(
    name = "AD_START",
    trackers = TrackerRegistry.adTrackers,
    params = mutableMapOf<String, String>().apply {
        put("program_id", programId ?: "")
        put("channel_id", channelId ?: "")
        put("ad_id", adId ?: "")
        put("ad_type", adType ?: "")
        put("ad_index", adIndex ?: "")
    }
)
