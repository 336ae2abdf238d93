package com.lanvonex.core.model.watchintent;

import javax.inject.Provider;

import dagger.internal.Factory;

import quadefen.QuadeFenProvider;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

/**
 * Holds providers rather than resolved objects, so nothing is looked up until get() runs.
 */
public final class VodEpisodeWatchIntentParamsFactory_Factory implements Factory<VodEpisodeWatchIntentParamsFactory> {
    private final Provider<QuadeFenProvider> quadeFenRepositoryProvider;

    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    public VodEpisodeWatchIntentParamsFactory_Factory(Provider<QuadeFenProvider> quadeFenRepositoryProvider, Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        this.quadeFenRepositoryProvider = quadeFenRepositoryProvider;
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodEpisodeWatchIntentParamsFactory get() {
        // Each call resolves both providers again and builds a new factory. The series provider is
        // asked first; if it throws, the status repository is never queried.
        return newInstance(quadeFenRepositoryProvider.get(), vodStatusRepositoryProvider.get());
    }

    public static VodEpisodeWatchIntentParamsFactory_Factory create(Provider<QuadeFenProvider> quadeFenRepositoryProvider, Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        return new VodEpisodeWatchIntentParamsFactory_Factory(quadeFenRepositoryProvider, vodStatusRepositoryProvider);
    }

    public static VodEpisodeWatchIntentParamsFactory newInstance(QuadeFenProvider quadeFenRepository, VodStatusRepository vodStatusRepository) {
        return new VodEpisodeWatchIntentParamsFactory(quadeFenRepository, vodStatusRepository);
    }
}
