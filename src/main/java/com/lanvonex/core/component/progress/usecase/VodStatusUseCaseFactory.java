/*
 * Dagger factory producing VodEpisodeProgressUpdateUseCase from a VodStatusRepository. create()
 * wraps the Provider, and get() resolves it and passes the repository to newInstance.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

public final class VodStatusUseCaseFactory implements dagger.internal.Factory<VodEpisodeProgressUpdateUseCase> {
    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    public VodStatusUseCaseFactory(Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodEpisodeProgressUpdateUseCase get() {
        // The repository is requested from the provider at each get() call, not when the factory
        // is built.
        return newInstance(vodStatusRepositoryProvider.get());
    }

    public static VodStatusUseCaseFactory create(
            Provider<VodStatusRepository> vodStatusRepositoryProvider
    ) {
        return new VodStatusUseCaseFactory(vodStatusRepositoryProvider);
    }

    public static VodEpisodeProgressUpdateUseCase newInstance(VodStatusRepository vodStatusRepository) {
        return new VodEpisodeProgressUpdateUseCase(vodStatusRepository);
    }
}
