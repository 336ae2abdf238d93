package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track PIN page request
 */
object ParentalPinRequestEvent : AnalyticsEvent(
    name = "PARENTAL_PIN_REQUEST",
    trackers = TrackerRegistry.paTrackers
)
