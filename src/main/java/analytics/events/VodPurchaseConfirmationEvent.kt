/*
 * Builds VOD_PURCHASE_CONFIRMATION with the term token, content id and id type, each passed
 * through unchanged, for the paTrackers list.
 */
package analytics.events

import analytics.AnalyticsEvent

class VodPurchaseConfirmationEvent(
    termToken: String,
    contentId: String,
    contentIdType: String
) : AnalyticsEvent(
    name = "VOD_PURCHASE_CONFIRMATION",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "term_token" to termToken,
        "content_id_array" to contentId,
        "content_id_type_array" to contentIdType
    )
)
