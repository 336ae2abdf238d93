package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

import com.lanvonex.core.component.progress.repository.ProgressRepository;

/**
 * Builds a RecordingProgressUpdateUseCase. The repository is fetched through get() on every call,
 * and the result is never cached.
 */
public final class ProgressStatusUseCaseFactory implements N9.e<RecordingProgressUpdateUseCase> {
    private final a_2<ProgressRepository> progressRepositoryProvider;

    public ProgressStatusUseCaseFactory(a_2<ProgressRepository> progressRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
    }

    @Override
    public RecordingProgressUpdateUseCase get() {
        return newInstance(progressRepositoryProvider.get());
    }

    public static ProgressStatusUseCaseFactory create(a_2<ProgressRepository> progressRepositoryProvider) {
        return new ProgressStatusUseCaseFactory(progressRepositoryProvider);
    }

    public static RecordingProgressUpdateUseCase newInstance(ProgressRepository progressRepository) {
        return new RecordingProgressUpdateUseCase(progressRepository);
    }
}
