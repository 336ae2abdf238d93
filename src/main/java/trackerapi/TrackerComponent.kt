package trackerapi

import analytics.AnalyticsEvent

/**
 * One tracker behind the app's Tracker; it gets the events that name its class.
 */
interface TrackerComponent {
    fun track(zEvent: AnalyticsEvent)
}
