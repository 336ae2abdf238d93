/*
 * Builds the AD_COMPLETE event for the ad trackers. All six parameters are always present, and
 * null arguments are sent as empty strings.
 */
package analytics.events

import analytics.AnalyticsEvent

/**
 * Construction throws if no ad tracker has been registered yet.
 */
internal class AdCompleteEvent(
    programId: String?,
    channelId: String?,
    adId: String?,
    adType: String?,
    adIndex: String?,
    assetLength: String?
) : AnalyticsEvent(
    name = "AD_COMPLETE",
    trackers = TrackerRegistry.adTrackers,
    params = mapOf(
        "program_id"      to (programId       ?: ""),
        "channel_id"      to (channelId       ?: ""),
        "ad_id"           to (adId            ?: ""),
        "ad_type"         to (adType          ?: ""),
        "ad_index"        to (adIndex         ?: ""),
        "asset_length"    to (assetLength     ?: "")
    )
)
