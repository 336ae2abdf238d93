/*
 * A sealed NAVIGATION_VIEW_OPEN event carrying user_interaction. NavigationSwipeEvent sends
 * "swipe", and NavigationDefaultEvent uses the constructor default "default".
 */
package analytics.events

import analytics.AnalyticsEvent

sealed class NavigationViewOpenEvent(
    userInteraction: String = "default"
) : AnalyticsEvent(
    name = "NAVIGATION_VIEW_OPEN",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "user_interaction" to userInteraction
    )
) {
    object NavigationSwipeEvent : NavigationViewOpenEvent("swipe")
    object NavigationDefaultEvent : NavigationViewOpenEvent()
}
