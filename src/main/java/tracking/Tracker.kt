package tracking

import analytics.AnalyticsEvent

/**
 * Takes analytics events and hands each to the trackers that the event names.
 */
interface Tracker {
    fun track(event: AnalyticsEvent)
}
