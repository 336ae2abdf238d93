/*
 * Dagger factory producing VodMovieProgressUpdateUseCase from a VodStatusRepository. create()
 * wraps the Provider, and get() resolves it and passes the repository to newInstance.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

public final class VodProgressUseCaseFactory implements dagger.internal.Factory<VodMovieProgressUpdateUseCase> {
    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    public VodProgressUseCaseFactory(Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodMovieProgressUpdateUseCase get() {
        // The repository is requested from the provider at each get() call, not when the factory
        // is built.
        return newInstance(vodStatusRepositoryProvider.get());
    }

    public static VodProgressUseCaseFactory create(
            Provider<VodStatusRepository> vodStatusRepositoryProvider
    ) {
        return new VodProgressUseCaseFactory(vodStatusRepositoryProvider);
    }

    public static VodMovieProgressUpdateUseCase newInstance(VodStatusRepository vodStatusRepository) {
        return new VodMovieProgressUpdateUseCase(vodStatusRepository);
    }
}
