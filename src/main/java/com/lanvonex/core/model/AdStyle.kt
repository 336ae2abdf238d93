package com.lanvonex.core.model

/**
 * The ad styles the backend serves; [serialized] is the value of the ad_style query parameter.
 */
enum class AdStyle(val serialized: String) {
    INTERSTITIAL("interstitial"),
    BRANDING_DAY("branding_day"),
    MB("mb"),
    MOBILE_BANNER("mobile_banner"),
    MOBILE_BILLBOARD("mobile_billboard"),
    MOBILE_MEDRECT("mobile_medrect"),
    TV_SIDE_AD("tv_side_ad")
}
