/*
 * Sends the chosen label as audio_option in an AUDIO_CHANGE event to the paTrackers list.
 */
package analytics.events

import analytics.AnalyticsEvent

class AudioChangeEvent(label: String) : AnalyticsEvent(
    name = "AUDIO_CHANGE",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf("audio_option" to label)
)
