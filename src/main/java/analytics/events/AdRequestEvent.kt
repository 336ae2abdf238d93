/*
 * Builds the AD_REQUEST event for the ad trackers with four parameters that are always present,
 * where null becomes an empty string.
 */
package analytics.events

import analytics.AnalyticsEvent

internal class AdRequestEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adRequestLength: String? = null
) : AnalyticsEvent(
    name = "AD_REQUEST",
    trackers = TrackerRegistry.adTrackers,
    params = mutableMapOf<String, String>(
        "program_id"      to (programId       ?: ""),
        "channel_id"      to (channelId       ?: ""),
        "ad_id"           to (adId            ?: ""),
        "ad_type"         to (adType          ?: "")
    ).apply {
        /**
         * ad_request_length is added only when given, so a null leaves the key out instead of
         * sending an empty string.
         */
        if (adRequestLength != null) {
            this["ad_request_length"] = adRequestLength
        }
    }
)
