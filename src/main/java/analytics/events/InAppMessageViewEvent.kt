/*
 * A sealed IN_APP_MESSAGE_VIEW event whose two subclasses differ only in the fixed
 * interaction_type, "Actioned" or "Dismissed", sent with the message code to the paTrackers list.
 */
package analytics.events

import analytics.AnalyticsEvent

sealed class InAppMessageViewEvent(
    messageCode: String,
    interactionType: String
) : AnalyticsEvent(
    name = "IN_APP_MESSAGE_VIEW",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "message_code" to messageCode,
        "interaction_type" to interactionType,
    )
) {
    class InAppMessageActionedEvent(messageCode: String) : InAppMessageViewEvent(messageCode, "Actioned")

    class InAppMessageDismissedEvent(messageCode: String) : InAppMessageViewEvent(messageCode, "Dismissed")
}
