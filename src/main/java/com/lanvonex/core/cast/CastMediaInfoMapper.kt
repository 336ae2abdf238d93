package com.lanvonex.core.cast

import app.player.source.LiveChannelSource
import cast.mediainfo.CastMediaInfoBuilder
import channel.ChannelData
import channel.ChannelDataSource
import com.google.android.gms.cast.MediaInfo
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.player.Playable
import com.lanvonex.core.util.ImageUrlFactory

/**
 * Maps a playable, with its channel and program, to the cast MediaInfo. The constructor order is
 * the one CastModule passes its arguments in.
 */
class CastMediaInfoMapper(
    private val epgRepository: EpgRepository,
    private val imageUrlFactory: ImageUrlFactory,
    private val channelDataSource: ChannelDataSource,
    private val channelLogoUrlBuilder: ChannelLogoUrlBuilder,
    private val castPlayableInfoMapper: CastPlayableInfoMapper,
    private val castMediaInfoBuilder: CastMediaInfoBuilder,
) {
    /** A live channel is shown on the receiver with its channel's name and logo. */
    fun map(playable: Playable): MediaInfo {
        val channel = (playable as? LiveChannelSource)?.getChannel()
        val logo = channel?.let { channelLogoUrlBuilder.buildLogoUrl(ChannelData(it), ChannelData.LOGO_DIMENSION, LogoBackColor.BLACK) }
        return castMediaInfoBuilder.buildMediaInfo(castPlayableInfoMapper.map(playable, channel?.title ?: playable.title, logo))
    }
}
