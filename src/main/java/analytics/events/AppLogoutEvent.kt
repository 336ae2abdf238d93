package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track user logout
 */
object AppLogoutEvent : AnalyticsEvent(
    name = "APP_LOGOUT",
    trackers = TrackerRegistry.paTrackers
)
