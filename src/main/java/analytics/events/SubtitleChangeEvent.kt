package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track subtitle change
 */
class SubtitleChangeEvent(
    label: String
) : AnalyticsEvent(
    name = "SUBTITLE_CHANGE",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf("subtitle_option" to label)
)
