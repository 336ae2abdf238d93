/*
 * Dagger factory that assembles the CastMediaInfoBuilder. It resolves five collaborators (a
 * MediaInfoCustomDataFactory, a MediaInfoBuilderFactory, a MediaMetadataBuilder, a
 * StartTimeCalculator and a DurationCalculator) and passes them to
 * MediaInfoModule.provideMediaInfoProvider. Every get() queries all five providers once, in that
 * order, and an exception from any of them stops the builder from being made. The module's result
 * is null-checked before it is returned.
 */
package com.lanvonex.core.dagger.application;

import cast.mediainfo.CastMediaInfoBuilder;
import cast.mediainfo.MediaMetadataBuilder;
import timing.StartTimeCalculator;
import timing.DurationCalculator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import factories.MediaInfoBuilderFactory;
import factories.MediaInfoCustomDataFactory;

public final class ProvideMediaInfoProviderFactory implements Factory<CastMediaInfoBuilder> {

    private final MediaInfoModule module;
    private final Provider<MediaInfoCustomDataFactory> customDataFactoryProvider;
    private final Provider<MediaInfoBuilderFactory> builderFactoryProvider;
    private final Provider<MediaMetadataBuilder> metadataBuilderProvider;
    /**
     * decoratorProvider holds the StartTimeCalculator and mapperProvider holds the
     * DurationCalculator. These names carry through the constructor, create and provideInstance
     * parameters, so match them by type rather than by name when editing.
     */
    private final Provider<StartTimeCalculator> decoratorProvider;
    private final Provider<DurationCalculator> mapperProvider;

    /**
     * The module parameter is named mediaInfoModule here but stored as module; all six values are
     * kept by reference and, since every field is final, never replaced.
     */
    public ProvideMediaInfoProviderFactory(MediaInfoModule mediaInfoModule,
                                           Provider<MediaInfoCustomDataFactory> customDataFactoryProvider,
                                           Provider<MediaInfoBuilderFactory> builderFactoryProvider,
                                           Provider<MediaMetadataBuilder> metadataBuilderProvider,
                                           Provider<StartTimeCalculator> decoratorProvider,
                                           Provider<DurationCalculator> mapperProvider) {
        this.module = mediaInfoModule;
        this.customDataFactoryProvider = customDataFactoryProvider;
        this.builderFactoryProvider = builderFactoryProvider;
        this.metadataBuilderProvider = metadataBuilderProvider;
        this.decoratorProvider = decoratorProvider;
        this.mapperProvider = mapperProvider;
    }

    public static ProvideMediaInfoProviderFactory create(MediaInfoModule mediaInfoModule,
                                                         Provider<MediaInfoCustomDataFactory> customDataFactoryProvider,
                                                         Provider<MediaInfoBuilderFactory> builderFactoryProvider,
                                                         Provider<MediaMetadataBuilder> metadataBuilderProvider,
                                                         Provider<StartTimeCalculator> decoratorProvider,
                                                         Provider<DurationCalculator> mapperProvider) {
        return new ProvideMediaInfoProviderFactory(mediaInfoModule, customDataFactoryProvider, builderFactoryProvider, metadataBuilderProvider, decoratorProvider, mapperProvider);
    }

    /**
     * Forwards the five collaborators in the same order as provideMediaInfoProvider's parameters;
     * checkNotNullFromProvides throws NullPointerException if the module returns null.
     */
    public static CastMediaInfoBuilder provideInstance(MediaInfoModule module,
                                                       MediaInfoCustomDataFactory customDataFactory,
                                                       MediaInfoBuilderFactory builderFactory,
                                                       MediaMetadataBuilder metadataBuilder,
                                                       StartTimeCalculator decorator,
                                                       DurationCalculator mapper) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaInfoProvider(
                customDataFactory,
                builderFactory,
                metadataBuilder,
                decorator,
                mapper));
    }

    @Override
    public CastMediaInfoBuilder get() {
        // Java evaluates arguments left to right, so the providers are called in the order
        // written, which also fixes the order of any side effects they have.
        return provideInstance(module,
                customDataFactoryProvider.get(),
                builderFactoryProvider.get(),
                metadataBuilderProvider.get(),
                decoratorProvider.get(),
                mapperProvider.get());
    }
}
