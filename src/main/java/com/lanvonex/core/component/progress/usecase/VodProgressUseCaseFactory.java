package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

/**
 * Builds a VodMovieProgressUpdateUseCase from the VOD status repository, which is fetched through
 * get() on every call.
 */
public final class VodProgressUseCaseFactory implements N9.e<VodMovieProgressUpdateUseCase> {
    private final a_2<VodStatusRepository> vodStatusRepositoryProvider;

    public VodProgressUseCaseFactory(a_2<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodMovieProgressUpdateUseCase get() {
        return newInstance(vodStatusRepositoryProvider.get());
    }

    public static VodProgressUseCaseFactory create(
            a_2<VodStatusRepository> vodStatusRepositoryProvider
    ) {
        return new VodProgressUseCaseFactory(vodStatusRepositoryProvider);
    }

    public static VodMovieProgressUpdateUseCase newInstance(VodStatusRepository vodStatusRepository) {
        return new VodMovieProgressUpdateUseCase(vodStatusRepository);
    }
}
