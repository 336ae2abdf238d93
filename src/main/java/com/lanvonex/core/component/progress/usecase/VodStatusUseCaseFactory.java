package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

/**
 * Builds a VodEpisodeProgressUpdateUseCase from the VOD status repository, which is fetched
 * through get() on every call.
 */
public final class VodStatusUseCaseFactory implements N9.e<VodEpisodeProgressUpdateUseCase> {
    private final a_2<VodStatusRepository> vodStatusRepositoryProvider;

    public VodStatusUseCaseFactory(a_2<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodEpisodeProgressUpdateUseCase get() {
        return newInstance(vodStatusRepositoryProvider.get());
    }

    public static VodStatusUseCaseFactory create(
            a_2<VodStatusRepository> vodStatusRepositoryProvider
    ) {
        return new VodStatusUseCaseFactory(vodStatusRepositoryProvider);
    }

    public static VodEpisodeProgressUpdateUseCase newInstance(VodStatusRepository vodStatusRepository) {
        return new VodEpisodeProgressUpdateUseCase(vodStatusRepository);
    }
}
