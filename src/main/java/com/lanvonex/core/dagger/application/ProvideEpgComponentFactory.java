/*
 * Dagger factory that builds the DbEpgDataSource from an EpgDao and an EpgConverter through
 * AppModule.provideEpgModel.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgConverter;
import com.lanvonex.core.epg.EpgDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideEpgComponentFactory implements Factory<DbEpgDataSource> {
    private final AppModule module;
    private final Provider<EpgDao> epgProvider;
    /**
     * epgSettingsProvider supplies the EpgConverter and epgProvider supplies the EpgDao; get()
     * passes them to provideEpgModel with the DAO first and the converter second.
     */
    private final Provider<EpgConverter> epgSettingsProvider;

    public ProvideEpgComponentFactory(AppModule module, Provider<EpgDao> epgProvider, Provider<EpgConverter> epgSettingsProvider) {
        this.module = module;
        this.epgProvider = epgProvider;
        this.epgSettingsProvider = epgSettingsProvider;
    }

    public static ProvideEpgComponentFactory create(AppModule module, Provider<EpgDao> epgProvider, Provider<EpgConverter> epgSettingsProvider) {
        return new ProvideEpgComponentFactory(module, epgProvider, epgSettingsProvider);
    }

    /**
     * The module result goes through checkNotNullFromProvides, so a null data source throws
     * NullPointerException at injection time.
     */
    public static DbEpgDataSource provideInstance(AppModule module, EpgDao epgDao, EpgConverter epgConverter) {
        return Preconditions.checkNotNullFromProvides(module.provideEpgModel(epgDao, epgConverter));
    }

    @Override
    public DbEpgDataSource get() {
        return provideInstance(module, epgProvider.get(), epgSettingsProvider.get());
    }
}
