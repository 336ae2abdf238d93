/*
 * Builds channel logo image URLs by resolving a channel's quality to a logo token, then joining
 * the session's logo base URL, the token, the background color and the dimension into a .png path.
 * A missing channel, quality, token or base URL yields null.
 */
package com.lanvonex.core.component.channel

import channel.ChannelData
import channel.ChannelQualityProvider
import com.lanvonex.core.model.ChannelLogoDimension
import com.lanvonex.core.model.LogoBackColor
import session.ZSessionManager

class ChannelLogoUrlBuilder(
    private val zSessionManager: ZSessionManager,
    private val channelQualityProvider: ChannelQualityProvider
) {

    /**
     * Always resolves the quality with recordingAllowed false, so callers choose only the
     * background color.
     */
    fun buildLogoUrl(
        channelData: ChannelData?,
        dimension: ChannelLogoDimension,
        backColor: LogoBackColor
    ) = buildLogoUrlForQuality(channelData, dimension, backColor = backColor)

    fun buildLogoUrlForQuality(
        channelData: ChannelData?,
        dimension: ChannelLogoDimension,
        backColor: LogoBackColor = LogoBackColor.BLACK,
        recordingAllowed: Boolean = false
    ): String? {
        if (channelData == null) {
            return null
        }
        val programChannelQuality = channelQualityProvider.getQuality(channelData, recordingAllowed)
        val logoToken = programChannelQuality?.logoToken
        return buildLogoUrlForToken(logoToken, dimension, backColor)
    }

    fun buildLogoUrlForToken(
        logoToken: String?,
        dimension: ChannelLogoDimension,
        backColor: LogoBackColor = LogoBackColor.BLACK
    ): String? {
        // For base b, token t, color c and dimension d, the result is b/t/c/d.png.
        return if (zSessionManager.logoBaseUrl == null || logoToken == null) null else
            zSessionManager.logoBaseUrl + "/" + logoToken + "/" + backColor.color + "/" + dimension.dimenString + ".png"
    }
}
