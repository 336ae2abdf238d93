/*
 * Builds the PNG address of a brand logo from the session's image token, the session manager's
 * logo base address, a back color and a size, and offers five fixed sizes.
 */
package com.lanvonex.core.util

import android.net.Uri
import com.google.common.collect.ImmutableList
import com.lanvonex.core.model.ChannelLogoDimension as BrandLogoDimension
import com.lanvonex.core.model.LogoBackColor
import session.ZSessionManager

class LogoUrlBuilder(
    private val zSessionManager: ZSessionManager
) {
    /**
     * Returns null when there is no session info or no image token; otherwise it formats a string
     * such as base/token/color/dimen.png and parses it.
     */
    fun buildLogoUrl(backColor: LogoBackColor, dimension: BrandLogoDimension): Uri? =

        zSessionManager.sessionInfo
            ?.imageToken?.let { webHash -> "%s/%s/%s/%s.png".format(zSessionManager.logoBaseUrl, webHash, backColor.color, dimension.dimenString) }
            ?.let(Uri::parse)

    companion object {

        // Every size scales one 280 by 78 base by 1, 1.5, 2, 3 or 4.
        @JvmField val SMALL = BrandLogoDimension(280, 78)
        @JvmField val MEDIUM = BrandLogoDimension(420, 117)
        @JvmField val LARGE = BrandLogoDimension(560, 156)
        @JvmField val XLARGE = BrandLogoDimension(840, 234)
        @JvmField val XXLARGE = BrandLogoDimension(1120, 312)

        @JvmField val ALL_DIMENSIONS: ImmutableList<BrandLogoDimension> = ImmutableList.of<BrandLogoDimension>(SMALL, MEDIUM, LARGE, XLARGE, XXLARGE)
    }
}
