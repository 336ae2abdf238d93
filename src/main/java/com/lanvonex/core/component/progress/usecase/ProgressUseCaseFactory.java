package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.provider.ProgramInfoHolder;

/**
 * Builds a LivePauseProgressUpdateUseCase. Both dependencies are fetched again through get() on
 * each call, so each use case gets whatever those return at that moment.
 */
public final class ProgressUseCaseFactory implements N9.e<LivePauseProgressUpdateUseCase> {
    private final a_2<ProgressRepository> progressRepositoryProvider;
    private final a_2<ProgramInfoHolder> programInfoHolderProvider;

    public ProgressUseCaseFactory(
            a_2<ProgressRepository> progressRepositoryProvider,
            a_2<ProgramInfoHolder> programInfoHolderProvider
    ) {
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.programInfoHolderProvider = programInfoHolderProvider;
    }

    @Override
    public LivePauseProgressUpdateUseCase get() {
        return newInstance(progressRepositoryProvider.get(), programInfoHolderProvider.get());
    }

    /**
     * Only stores the two dependency holders; nothing is fetched until get() is called.
     */
    public static ProgressUseCaseFactory create(
            a_2<ProgressRepository> progressRepositoryProvider, a_2<ProgramInfoHolder> programInfoHolderProvider
    ) {
        return new ProgressUseCaseFactory(progressRepositoryProvider, programInfoHolderProvider);
    }

    public static LivePauseProgressUpdateUseCase newInstance(
            ProgressRepository progressRepository, ProgramInfoHolder programInfoHolder
    ) {
        return new LivePauseProgressUpdateUseCase(progressRepository, programInfoHolder);
    }
}
