package analytics.events

import analytics.AnalyticsEvent

/**
 * Event to track vod purchase completion
 */
class VodPurchaseCompleteEvent(
    termToken: String,
    contentId: String,
    contentIdType: String,
    contentTitle: String,
    displayPrice: String,
    purchaseType: String
) : AnalyticsEvent(
    name = "VOD_PURCHASE_COMPLETE",
    trackers = TrackerRegistry.paTrackers,
    params = mapOf(
        "term_token" to termToken,
        "content_title" to contentTitle,
        "content_id_array" to contentId,
        "content_id_type_array" to contentIdType,
        "display_price" to displayPrice,
        "purchase_type" to purchaseType,
    )
)
