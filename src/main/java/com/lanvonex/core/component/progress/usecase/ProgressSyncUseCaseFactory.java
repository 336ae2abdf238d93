package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

import com.lanvonex.core.component.progress.repository.ProgressRepository;

/**
 * Builds a ReplayProgressUpdateUseCase. The repository is fetched through get() on every call, and
 * the result is never cached.
 */
public final class ProgressSyncUseCaseFactory implements N9.e<ReplayProgressUpdateUseCase> {
    private final a_2<ProgressRepository> progressRepositoryProvider;

    public ProgressSyncUseCaseFactory(a_2<ProgressRepository> progressRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
    }

    @Override
    public ReplayProgressUpdateUseCase get() {
        return newInstance(progressRepositoryProvider.get());
    }

    public static ProgressSyncUseCaseFactory create(a_2<ProgressRepository> progressRepositoryProvider) {
        return new ProgressSyncUseCaseFactory(progressRepositoryProvider);
    }

    public static ReplayProgressUpdateUseCase newInstance(ProgressRepository progressRepository) {
        return new ReplayProgressUpdateUseCase(progressRepository);
    }
}
