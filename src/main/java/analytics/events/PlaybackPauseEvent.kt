/*
 * Groups pause-related events sent to adTrackers. Each subtype picks the event name and converts
 * its numeric programId to text before the shared base builds the parameter map.
 */
package analytics.events

import analytics.AnalyticsEvent

sealed class PlaybackPauseEvent(
    name: String,
    programId: String?,
    channelId: String?,
    adId: String? = null
) : AnalyticsEvent(
    name = name,
    trackers = TrackerRegistry.adTrackers,
    params = mutableMapOf<String, String>().apply {
        /**
         * Null program or channel ids become empty strings, while ad_id is added only when it is
         * given, so PauseEvent never carries it.
         */
        put("program_id", programId ?: "")
        put("channel_id", channelId ?: "")
        if (adId != null) put("ad_id", adId)
    }
) {
    companion object

    class PauseEvent(programId: Long?, channelId: String?) : PlaybackPauseEvent("PAUSE", programId?.toString(), channelId)
    class AdPause10SecEvent(programId: Long?, channelId: String?, adId: String) : PlaybackPauseEvent("AD_PAUSE_10_SEC", programId?.toString(), channelId, adId)
    class AdPauseDisplayEvent(programId: Long?, channelId: String?, adId: String) : PlaybackPauseEvent("AD_PAUSE_DISPLAY", programId?.toString(), channelId, adId)
}
