package com.lanvonex.core.model.rap

/**
 * An ad shown over the paused content (a VAST non-linear ad): its image and its tracking pings.
 */
data class NonLinearAd(
    val adsImage: AdsImage,
    val trackingEvents: List<AdTrackingEvent>
) {
    /** The image to show; [url] is empty when the ad has none. */
    data class AdsImage(val url: String)
}
