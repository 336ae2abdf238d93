/*
 * Builds the cast media chain. CastPlayableInfoMapper is one input of CastMediaInfoMapper, along
 * with the EPG, image URL, channel and logo sources. That mapper then goes into CastMediaLoader
 * together with the load-request use case and the GT12 ad-marker check. Every method creates a new
 * object on each call, and the module keeps no state.
 */
package com.lanvonex.core.dagger.application

import com.lanvonex.core.cast.CastMediaInfoMapper
import com.lanvonex.core.cast.CastMediaLoader
import com.lanvonex.core.cast.CastPlayableInfoMapper
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.util.ImageUrlFactory
import cast.mediainfo.CastMediaInfoBuilder
import gt12.Gt12AdMarkersEligibility
import channel.ChannelDataSource
import mediaload.BuildMediaLoadRequestDataUseCase

class CastModule {

    fun createCastPlayableInfoMapper(): CastPlayableInfoMapper {
        return CastPlayableInfoMapper()
    }

    fun createCastMediaLoader(
        mediaRequestInfoMapper: CastMediaInfoMapper,
        buildMediaLoadRequestDataUseCase: BuildMediaLoadRequestDataUseCase,
        gt12Content: Gt12AdMarkersEligibility,
    ): CastMediaLoader {
        return CastMediaLoader(mediaRequestInfoMapper, buildMediaLoadRequestDataUseCase, gt12Content)
    }

    fun createCastMediaInfoMapper(
        epgRepository: EpgRepository,
        zapiImageUrlFactory: ImageUrlFactory,
        channelsDataSource: ChannelDataSource,
        channelLogoUriFactory: ChannelLogoUrlBuilder,
        castPlayableInfoMapper: CastPlayableInfoMapper,
        mediaInfoFactory: CastMediaInfoBuilder,
    ): CastMediaInfoMapper {
        // Arguments are passed by position, so they must stay in the constructor's parameter
        // order.
        return CastMediaInfoMapper(
            epgRepository, zapiImageUrlFactory, channelsDataSource, channelLogoUriFactory, castPlayableInfoMapper, mediaInfoFactory,
        )
    }
}
