/*
 * Sends the given content string as the only parameter of NOTIFICATION_VIEW.
 */
package analytics.events

import analytics.AnalyticsEvent

class NotificationViewEvent(content: String): AnalyticsEvent(
    name = "NOTIFICATION_VIEW",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "content" to content
    )
)
