/*
 * Builds a CastMediaInfoMapper from six collaborators held as providers. get() resolves each
 * provider in parameter-list order and passes the results, with the stored CastModule, to
 * provideCastController. That static method delegates to createCastMediaInfoMapper and rejects a
 * null result. Nothing is cached in this class, so each get() resolves every dependency again and
 * asks the module for a mapper again.
 */
package com.lanvonex.core.dagger.application;

import cast.mediainfo.CastMediaInfoBuilder;
import com.lanvonex.core.cast.CastMediaInfoMapper;
import com.lanvonex.core.cast.CastPlayableInfoMapper;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.util.ImageUrlFactory;
import channel.ChannelDataSource;

public final class CastControllerFactory implements dagger.internal.Factory<CastMediaInfoMapper> {
    /**
     * Supplies the CastPlayableInfoMapper passed fifth to createCastMediaInfoMapper.
     */
    private final javax.inject.Provider<CastPlayableInfoMapper> castManager;
    private final javax.inject.Provider<ChannelDataSource> channelDataSource;
    private final javax.inject.Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilder;
    private final javax.inject.Provider<EpgRepository> epgRepository;
    private final javax.inject.Provider<CastMediaInfoBuilder> castMediaInfoBuilder;
    private final javax.inject.Provider<ImageUrlFactory> imageUrlFactory;
    private final CastModule module;

    /**
     * The parameter order differs from the field declaration order; create and
     * provideCastController use this same order, which is the order the module method receives its
     * arguments.
     */
    public CastControllerFactory(CastModule module2, javax.inject.Provider<EpgRepository> epgRepository2, javax.inject.Provider<ImageUrlFactory> imageUrlFactory2, javax.inject.Provider<ChannelDataSource> channelDataSource2, javax.inject.Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilder2, javax.inject.Provider<CastPlayableInfoMapper> castManager2, javax.inject.Provider<CastMediaInfoBuilder> castMediaInfoBuilder2) {
        this.module = module2;
        this.epgRepository = epgRepository2;
        this.imageUrlFactory = imageUrlFactory2;
        this.channelDataSource = channelDataSource2;
        this.channelLogoUrlBuilder = channelLogoUrlBuilder2;
        this.castManager = castManager2;
        this.castMediaInfoBuilder = castMediaInfoBuilder2;
    }

    public static CastControllerFactory create(CastModule module2, javax.inject.Provider<EpgRepository> epgRepository2, javax.inject.Provider<ImageUrlFactory> imageUrlFactory2, javax.inject.Provider<ChannelDataSource> channelDataSource2, javax.inject.Provider<ChannelLogoUrlBuilder> channelLogoUrlBuilder2, javax.inject.Provider<CastPlayableInfoMapper> castManager2, javax.inject.Provider<CastMediaInfoBuilder> castMediaInfoBuilder2) {
        return new CastControllerFactory(module2, epgRepository2, imageUrlFactory2, channelDataSource2, channelLogoUrlBuilder2, castManager2, castMediaInfoBuilder2);
    }

    public static CastMediaInfoMapper provideCastController(CastModule module2, EpgRepository epgRepository2, ImageUrlFactory imageUrlFactory2, ChannelDataSource channelDataSource2, ChannelLogoUrlBuilder channelLogoUrlBuilder2, CastPlayableInfoMapper castManager2, CastMediaInfoBuilder castMediaInfoBuilder2) {
        // Arguments go to createCastMediaInfoMapper as epg repository, image URL factory, channel
        // source, logo URL builder, playable info mapper, media info builder; a null result throws
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.createCastMediaInfoMapper(epgRepository2, imageUrlFactory2, channelDataSource2, channelLogoUrlBuilder2, castManager2, castMediaInfoBuilder2));
    }

    @Override
    public CastMediaInfoMapper get() {
        // Java evaluates these provider calls left to right, so EpgRepository is resolved first
        // and CastMediaInfoBuilder last; a provider that throws stops the rest from being
        // resolved.
        return provideCastController(this.module, this.epgRepository.get(), this.imageUrlFactory.get(), this.channelDataSource.get(), this.channelLogoUrlBuilder.get(), this.castManager.get(), this.castMediaInfoBuilder.get());
    }
}
