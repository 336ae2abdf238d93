/*
 * Dagger factory producing TimeshiftProgressUpdateUseCase from a ProgressRepository and an
 * EpgRepository. The constructor and create() store two Providers; get() resolves both and hands
 * the instances to newInstance, which calls the use case constructor directly.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.epg.EpgRepository;

public final class EpgProgressUseCaseFactory implements dagger.internal.Factory<TimeshiftProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;

    private final Provider<EpgRepository> epgRepositoryProvider;

    public EpgProgressUseCaseFactory(
            Provider<ProgressRepository> progressRepositoryProvider,
            Provider<EpgRepository> epgRepositoryProvider
    ) {
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.epgRepositoryProvider = epgRepositoryProvider;
    }

    @Override
    public TimeshiftProgressUpdateUseCase get() {
        // Both providers are queried on every get(), the progress repository first, then the EPG
        // repository, matching newInstance's parameter order.
        return newInstance(progressRepositoryProvider.get(), epgRepositoryProvider.get());
    }

    public static EpgProgressUseCaseFactory create(
            Provider<ProgressRepository> progressRepositoryProvider, Provider<EpgRepository> epgRepositoryProvider
    ) {
        return new EpgProgressUseCaseFactory(progressRepositoryProvider, epgRepositoryProvider);
    }

    public static TimeshiftProgressUpdateUseCase newInstance(
            ProgressRepository progressRepository, EpgRepository epgRepository
    ) {
        return new TimeshiftProgressUpdateUseCase(progressRepository, epgRepository);
    }
}
