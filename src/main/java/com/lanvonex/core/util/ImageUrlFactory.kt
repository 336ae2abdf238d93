/*
 * Both public calls go through build. Plain requests use the given size, DETAIL_HIGH by default,
 * with no query. Option requests always use ORIGINAL plus one query parameter picked by the
 * options subtype.
 */
package com.lanvonex.core.util

import session.ZSessionManager
import java.util.Locale

/**
 * Builds image URLs on the session's image server: "<imageBaseUrl>/<token>/<size>.jpg", plus a
 * query naming the requested options. No token, no URL.
 */
class ImageUrlFactory(private val zSessionManager: ZSessionManager) {

    /**
     * Gives Java callers a one-argument form that uses DETAIL_HIGH.
     */
    @JvmOverloads
    fun buildImageUrl(imageToken: String?, requestedSize: ImageSize = ImageSize.DETAIL_HIGH): String? =
        build(imageToken, requestedSize, null)

    fun buildImageUrlWithOptions(imageToken: String?, imageOptions: ImageOptions): String? =
        build(imageToken, ImageSize.ORIGINAL, imageOptions)

    private fun build(imageToken: String?, size: ImageSize, options: ImageOptions?): String? {
        if (imageToken.isNullOrEmpty()) return null
        // With no session, the base is empty and the URL starts with "/". Trimming keeps a base
        // ending in "img/" from doubling the slash: token "abc" gives "img/abc/original.jpg".
        val base = zSessionManager.sessionInfo?.imageBaseUrl.orEmpty().trimEnd('/')
        val query = when (options) {
            is ImageOptions.Scaled -> "?header=${options.forceWithHeader}"
            is ImageOptions.Crop -> "?crop=${options.crop}"
            is ImageOptions.ImageRequestOptions -> "?transparent=${options.transparent}"
            null -> ""
        }
        // Locale.ROOT keeps DETAIL_HIGH as "detail_high" whatever the device locale.
        return "$base/$imageToken/${size.name.lowercase(Locale.ROOT)}.jpg$query"
    }
}
