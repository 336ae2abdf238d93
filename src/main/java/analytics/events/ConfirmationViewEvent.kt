/*
 * A sealed family of CONFIRMATION_VIEW events in which each subclass fixes confirmation_response
 * and the caller supplies only the content text.
 */
package analytics.events

import analytics.AnalyticsEvent

sealed class ConfirmationViewEvent(
    content: String,
    confirmationResponse: String
) : AnalyticsEvent(
    name = "CONFIRMATION_VIEW",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "content" to content,
        "confirmation_response" to confirmationResponse
    )
) {
    /**
     * Primary, Secondary and Tertiary all send "0". Only Declined, below, sends "1".
     */
    class ConfirmationViewPrimary(content: String): ConfirmationViewEvent(content, "0")

    class ConfirmationViewSecondary(content: String): ConfirmationViewEvent(content, "0")

    class ConfirmationViewTertiary(content: String): ConfirmationViewEvent(content, "0")

    class ConfirmationViewDeclined(content: String): ConfirmationViewEvent(content, "1")
}
