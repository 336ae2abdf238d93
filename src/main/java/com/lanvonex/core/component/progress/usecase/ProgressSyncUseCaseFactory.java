/*
 * Dagger factory producing ReplayProgressUpdateUseCase from a single ProgressRepository. create()
 * wraps the Provider, and get() resolves it and passes the repository to newInstance.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.component.progress.repository.ProgressRepository;

public final class ProgressSyncUseCaseFactory implements dagger.internal.Factory<ReplayProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;

    public ProgressSyncUseCaseFactory(Provider<ProgressRepository> progressRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
    }

    @Override
    public ReplayProgressUpdateUseCase get() {
        // The repository is requested from the provider at each get() call, not when the factory
        // is built.
        return newInstance(progressRepositoryProvider.get());
    }

    public static ProgressSyncUseCaseFactory create(Provider<ProgressRepository> progressRepositoryProvider) {
        return new ProgressSyncUseCaseFactory(progressRepositoryProvider);
    }

    public static ReplayProgressUpdateUseCase newInstance(ProgressRepository progressRepository) {
        return new ReplayProgressUpdateUseCase(progressRepository);
    }
}
