/*
 * A single AP_OPEN-free parameterless APP_OPEN event whose tracker list is read once, on first
 * access.
 */
package analytics.events

import analytics.AnalyticsEvent

object AppOpenEvent : AnalyticsEvent(
    name = "APP_OPEN",
    trackers = TrackerRegistry.paTrackers,
)
