/*
 * Dagger factory producing RecordingProgressUpdateUseCase from a single ProgressRepository.
 * create() wraps the Provider, and get() resolves it and passes the repository to newInstance.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.component.progress.repository.ProgressRepository;

public final class ProgressStatusUseCaseFactory implements dagger.internal.Factory<RecordingProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;

    public ProgressStatusUseCaseFactory(Provider<ProgressRepository> progressRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
    }

    @Override
    public RecordingProgressUpdateUseCase get() {
        // The repository is requested from the provider at each get() call, not when the factory
        // is built.
        return newInstance(progressRepositoryProvider.get());
    }

    public static ProgressStatusUseCaseFactory create(Provider<ProgressRepository> progressRepositoryProvider) {
        return new ProgressStatusUseCaseFactory(progressRepositoryProvider);
    }

    public static RecordingProgressUpdateUseCase newInstance(ProgressRepository progressRepository) {
        return new RecordingProgressUpdateUseCase(progressRepository);
    }
}
