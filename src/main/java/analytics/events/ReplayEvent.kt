/*
 * Reports a REPLAY event to adTrackers, sending the stream type as its lowercase value.
 */
package analytics.events

import analytics.AnalyticsEvent

class ReplayEvent(
    programId: String?,
    channelId: String?,
    replayStreamType: ReplayStreamType?
) : AnalyticsEvent(
    name = "REPLAY",
    trackers = TrackerRegistry.adTrackers,
    params = mutableMapOf<String, String>().apply {
        put("program_id", programId ?: "")
        put("channel_id", channelId ?: "")
        /**
         * A null stream type sends an empty string; otherwise the enum's value is sent, so
         * RECORDING sends "recording".
         */
        put("stream_type", replayStreamType?.value ?: "")
    }
) {
    enum class ReplayStreamType(val value: String) {
        REPLAY("replay"),
        RECORDING("recording")
    }
}
