/*
 * Builds the AD_RESPONSE event for the ad trackers from a map filled step by step. The four
 * identifying keys are always set, and the others only when supplied.
 */
package analytics.events

import analytics.AnalyticsEvent

internal class AdResponseEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adResponseLength: String? = null,
    adCount: String? = null,
    responseError: String? = null
)  : AnalyticsEvent(
    name    = "AD_RESPONSE",
    trackers = TrackerRegistry.adTrackers,
    params = mutableMapOf<String, String>().apply {
        this["program_id"] = programId          ?: ""
        this["channel_id"] = channelId          ?: ""
        this["ad_id"] = adId               ?: ""
        this["ad_type"] = adType             ?: ""
        /**
         * Unlike the first four, these optional values are left out entirely when null. For
         * example, passing only responseError gives five keys.
         */
        if (adResponseLength != null) {
            this["ad_response_length"] = adResponseLength
        }
        if (adCount != null) {
            this["ad_count"] = adCount
        }
        if (responseError != null) {
            this["response_error"] = responseError
        }
    }
)
