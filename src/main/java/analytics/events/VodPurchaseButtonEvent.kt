package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track vod purchase button
 */
class VodPurchaseButtonEvent(
    contentTitle: String,
    contentId: String,
    contentIdType: String,
    displayPrice: String,
    purchaseType: String,
) : AnalyticsEvent(
    name = "VOD_PURCHASE_BUTTON",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "content_title" to contentTitle,
        "content_id_array" to contentId,
        "content_id_type_array" to contentIdType,
        "display_price" to displayPrice,
        "purchase_type" to purchaseType,
    )
)
