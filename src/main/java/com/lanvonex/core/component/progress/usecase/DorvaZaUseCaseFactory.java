/*
 * Dagger factory producing LocalRecordingProgressUpdateUseCase from a DorvaZaDataSourceProvider.
 * get() asks the injected Provider for a data source and passes it to newInstance; create() only
 * wraps the Provider.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;

import com.lanvonex.core.lpvr.offline.metadata.DorvaZaDataSourceProvider;

public final class DorvaZaUseCaseFactory implements dagger.internal.Factory<LocalRecordingProgressUpdateUseCase> {
    private final Provider<DorvaZaDataSourceProvider> dorvaZaDataSourceProvider;

    public DorvaZaUseCaseFactory(Provider<DorvaZaDataSourceProvider> dorvaZaDataSourceProvider) {
        this.dorvaZaDataSourceProvider = dorvaZaDataSourceProvider;
    }

    @Override
    public LocalRecordingProgressUpdateUseCase get() {
        // The provider is read when get() is called, not at construction, so each call uses
        // whatever the provider returns at that moment.
        return newInstance(dorvaZaDataSourceProvider.get());
    }

    public static DorvaZaUseCaseFactory create(
            Provider<DorvaZaDataSourceProvider> dorvaZaDataSourceProvider
    ) {
        return new DorvaZaUseCaseFactory(dorvaZaDataSourceProvider);
    }

    public static LocalRecordingProgressUpdateUseCase newInstance(
            DorvaZaDataSourceProvider dorvaZaDataSourceProvider
    ) {
        return new LocalRecordingProgressUpdateUseCase(dorvaZaDataSourceProvider);
    }
}
