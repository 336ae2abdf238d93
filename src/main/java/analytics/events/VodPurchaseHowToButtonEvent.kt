/*
 * Builds VOD_PURCHASE_HOW_TO_BUTTON with the content title, id and id type passed through
 * unchanged to the paTrackers list.
 */
package analytics.events

import analytics.AnalyticsEvent

class VodPurchaseHowToButtonEvent(
    contentTitle: String,
    contentId: String,
    contentIdType: String
) : AnalyticsEvent(
    name = "VOD_PURCHASE_HOW_TO_BUTTON",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "content_title" to contentTitle,
        "content_id_array" to contentId,
        "content_id_type_array" to contentIdType
    )
)
