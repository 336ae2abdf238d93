/*
 * Dagger factory producing LivePauseProgressUpdateUseCase from a ProgressRepository and a
 * ProgramInfoHolder. The constructor and create() store two Providers; get() resolves both and
 * hands the instances to newInstance, which calls the use case constructor directly.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.provider.ProgramInfoHolder;

public final class ProgressUseCaseFactory implements dagger.internal.Factory<LivePauseProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;
    private final Provider<ProgramInfoHolder> programInfoHolderProvider;

    public ProgressUseCaseFactory(
            Provider<ProgressRepository> progressRepositoryProvider,
            Provider<ProgramInfoHolder> programInfoHolderProvider
    ) {
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.programInfoHolderProvider = programInfoHolderProvider;
    }

    @Override
    public LivePauseProgressUpdateUseCase get() {
        // Both providers are queried on every get(), the repository first, then the program info
        // holder, matching newInstance's parameter order.
        return newInstance(progressRepositoryProvider.get(), programInfoHolderProvider.get());
    }

    public static ProgressUseCaseFactory create(
            Provider<ProgressRepository> progressRepositoryProvider, Provider<ProgramInfoHolder> programInfoHolderProvider
    ) {
        return new ProgressUseCaseFactory(progressRepositoryProvider, programInfoHolderProvider);
    }

    public static LivePauseProgressUpdateUseCase newInstance(
            ProgressRepository progressRepository, ProgramInfoHolder programInfoHolder
    ) {
        return new LivePauseProgressUpdateUseCase(progressRepository, programInfoHolder);
    }
}
