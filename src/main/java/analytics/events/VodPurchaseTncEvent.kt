/*
 * A parameterless VOD_PURCHASE_TNC singleton whose tracker list is read once, at first access.
 */
package analytics.events

import analytics.AnalyticsEvent

object VodPurchaseTncEvent : AnalyticsEvent(
    name = "VOD_PURCHASE_TNC",
    trackers = TrackerRegistry.paTrackers,
)
