/*
 * Builds the EpgRepository from a DbEpgDataSource, a ZapiEpgDataSource, a ProgramInfoHelper and a
 * ChannelDataSource. get() resolves the four providers in that order. provideEpg then passes them,
 * with the stored ApplicationModule3, to provideEpgController and throws NullPointerException on a
 * null result. The class holds no repository instance, so every get() asks the module again.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.util.ProgramInfoHelper;
import channel.ChannelDataSource;

public final class EpgFactory implements dagger.internal.Factory<EpgRepository> {
    private final javax.inject.Provider<DbEpgDataSource> dbEpgDataSource;
    private final ApplicationModule3 module;
    /**
     * Passed last, after the ProgramInfoHelper, to match provideEpgController's parameter order.
     */
    private final javax.inject.Provider<ChannelDataSource> channelsDataSource;
    private final javax.inject.Provider<ProgramInfoHelper> programInfoHelper;
    private final javax.inject.Provider<ZapiEpgDataSource> zapiEpgDataSource;

    /**
     * Fields are assigned in the order the module method consumes them. A change to
     * provideEpgController's signature must be mirrored in the constructor, create, provideEpg and
     * get.
     */
    public EpgFactory(ApplicationModule3 module2, javax.inject.Provider<DbEpgDataSource> dbEpgDataSource2, javax.inject.Provider<ZapiEpgDataSource> zapiEpgDataSource2, javax.inject.Provider<ProgramInfoHelper> programInfoHelper2, javax.inject.Provider<ChannelDataSource> channelsDataSource2) {
        this.module = module2;
        this.dbEpgDataSource = dbEpgDataSource2;
        this.zapiEpgDataSource = zapiEpgDataSource2;
        this.programInfoHelper = programInfoHelper2;
        this.channelsDataSource = channelsDataSource2;
    }

    public static EpgFactory create(ApplicationModule3 module2, javax.inject.Provider<DbEpgDataSource> dbEpgDataSource2, javax.inject.Provider<ZapiEpgDataSource> zapiEpgDataSource2, javax.inject.Provider<ProgramInfoHelper> programInfoHelper2, javax.inject.Provider<ChannelDataSource> channelsDataSource2) {
        return new EpgFactory(module2, dbEpgDataSource2, zapiEpgDataSource2, programInfoHelper2, channelsDataSource2);
    }

    public static EpgRepository provideEpg(ApplicationModule3 module2, DbEpgDataSource dbEpgDataSource2, ZapiEpgDataSource zapiEpgDataSource2, ProgramInfoHelper programInfoHelper2, ChannelDataSource channelsDataSource2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideEpgController(dbEpgDataSource2, zapiEpgDataSource2, programInfoHelper2, channelsDataSource2));
    }

    @Override
    public EpgRepository get() {
        return provideEpg(this.module, this.dbEpgDataSource.get(), this.zapiEpgDataSource.get(), this.programInfoHelper.get(), this.channelsDataSource.get());
    }
}
