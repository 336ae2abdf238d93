/*
 * Builds a FAST_FORWARD event for the ad trackers with the program and channel ids, sending null
 * as an empty string.
 */
package analytics.events

import analytics.AnalyticsEvent

internal class FastForwardEvent(
    programId: String?,
    channelId: String?,
) : AnalyticsEvent(
    name = "FAST_FORWARD",
    trackers = TrackerRegistry.adTrackers,
    params = mapOf("program_id" to (programId ?: ""), "channel_id" to (channelId ?: ""))
)
