package com.lanvonex.core.component.progress.usecase;

import Ia.a_2;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.epg.EpgRepository;

/**
 * Builds a TimeshiftProgressUpdateUseCase. Both the progress and EPG repositories are fetched
 * through get() each time, and each call yields a new use case.
 */
public final class EpgProgressUseCaseFactory implements N9.e<TimeshiftProgressUpdateUseCase> {
    private final a_2<ProgressRepository> progressRepositoryProvider;

    private final a_2<EpgRepository> epgRepositoryProvider;

    public EpgProgressUseCaseFactory(
            a_2<ProgressRepository> progressRepositoryProvider,
            a_2<EpgRepository> epgRepositoryProvider
    ) {
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.epgRepositoryProvider = epgRepositoryProvider;
    }

    @Override
    public TimeshiftProgressUpdateUseCase get() {
        return newInstance(progressRepositoryProvider.get(), epgRepositoryProvider.get());
    }

    public static EpgProgressUseCaseFactory create(
            a_2<ProgressRepository> progressRepositoryProvider, a_2<EpgRepository> epgRepositoryProvider
    ) {
        return new EpgProgressUseCaseFactory(progressRepositoryProvider, epgRepositoryProvider);
    }

    /**
     * Argument order must match the use case constructor: progress repository first, then the EPG
     * repository.
     */
    public static TimeshiftProgressUpdateUseCase newInstance(
            ProgressRepository progressRepository, EpgRepository epgRepository
    ) {
        return new TimeshiftProgressUpdateUseCase(progressRepository, epgRepository);
    }
}
