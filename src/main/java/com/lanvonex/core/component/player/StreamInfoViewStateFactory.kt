package com.lanvonex.core.component.player

import android.net.Uri
import androidx.annotation.DrawableRes
import channel.ChannelData
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.model.ProgramBaseInfo

/**
 * Builds what the player controls' header shows about the stream.
 */
class StreamInfoViewStateFactory {
    fun createEmpty() = StreamInfoViewState(null, null, null)

    /**
     * The channel logo, the program's title and, unless an
     * ad plays, its episode title (or [subtitle]); away from this device (casting) the background is blurred.
     * [overlayBackgroundRes] (0: none) and [overlayColor] are drawn behind the header.
     */
    fun create(
        channel: ChannelData?,
        program: ProgramBaseInfo,
        logoUrlBuilder: ChannelLogoUrlBuilder,
        adPlaying: Boolean,
        localPlayback: Boolean,
        subtitle: CharSequence?,
        backgroundImage: String?,
        blurred: Boolean,
        overlayColor: Int,
        @DrawableRes overlayBackgroundRes: Int,
    ) = StreamInfoViewState(
        logoUrlBuilder.buildLogoUrlForQuality(channel, ChannelData.LOGO_DIMENSION)?.let(Uri::parse),
        program.title,
        if (adPlaying) null else subtitle?.toString() ?: program.episodeTitle,
        backgroundImage?.let(Uri::parse),
        blurred || !localPlayback,
        overlayBackgroundRes,
        overlayColor,
    )
}
