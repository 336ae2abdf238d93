package com.lanvonex.core.cast

import cast.mediainfo.CastMediaInfoBuilder
import channel.ChannelDataSource
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.epg.EpgRepository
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
)
