/*
 * A plain enum whose declaration order fixes each constant's ordinal.
 */
package com.lanvonex.core.util

/**
 * Image size category.
 */
enum class ImageSize {
    DETAIL_HIGH, DETAIL_LOW, LIVE_HIGH, LIVE_LOW, THUMBNAIL, ORIGINAL, POSTER, AVATAR_HIGH,

    EXTERNAL_APP_PROMO_WIDE,

    EXTERNAL_APP_PROMO_SQUARE,

    NONE,
}
