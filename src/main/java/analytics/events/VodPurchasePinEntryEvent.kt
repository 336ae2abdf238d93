/*
 * Builds VOD_PURCHASE_PIN_ENTRY with the same three parameters as the confirmation event: term
 * token, content id and id type.
 */
package analytics.events

import analytics.AnalyticsEvent

class VodPurchasePinEntryEvent(
    termToken: String,
    contentId: String,
    contentIdType: String
) : AnalyticsEvent(
    name = "VOD_PURCHASE_PIN_ENTRY",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "term_token" to termToken,
        "content_id_array" to contentId,
        "content_id_type_array" to contentIdType
    )
)
