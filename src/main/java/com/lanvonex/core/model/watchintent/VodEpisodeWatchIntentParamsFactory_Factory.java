/*
 * Builds VodEpisodeWatchIntentParamsFactory objects for Dagger from two providers, one for a
 * VodSeriesProvider and one for a VodStatusRepository. The constructor and create() only store the
 * providers, so no dependency is fetched when the factory itself is made. Each get() call reads
 * both providers at that moment and passes the values to newInstance(), with the series source
 * first.
 */
package com.lanvonex.core.model.watchintent;

import javax.inject.Provider;

import dagger.internal.Factory;

import vodseries.VodSeriesProvider;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

public final class VodEpisodeWatchIntentParamsFactory_Factory implements Factory<VodEpisodeWatchIntentParamsFactory> {
    private final Provider<VodSeriesProvider> vodSeriesRepositoryProvider;

    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    public VodEpisodeWatchIntentParamsFactory_Factory(Provider<VodSeriesProvider> vodSeriesRepositoryProvider, Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodSeriesRepositoryProvider = vodSeriesRepositoryProvider;
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodEpisodeWatchIntentParamsFactory get() {
        // Each call queries both providers again and constructs a new object, so nothing is cached
        // here. If the first provider throws, the second is never asked and no instance is
        // returned.
        return newInstance(vodSeriesRepositoryProvider.get(), vodStatusRepositoryProvider.get());
    }

    public static VodEpisodeWatchIntentParamsFactory_Factory create(Provider<VodSeriesProvider> vodSeriesRepositoryProvider, Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        return new VodEpisodeWatchIntentParamsFactory_Factory(vodSeriesRepositoryProvider, vodStatusRepositoryProvider);
    }

    public static VodEpisodeWatchIntentParamsFactory newInstance(VodSeriesProvider vodSeriesRepository, VodStatusRepository vodStatusRepository) {
        return new VodEpisodeWatchIntentParamsFactory(vodSeriesRepository, vodStatusRepository);
    }
}
