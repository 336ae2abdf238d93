/*
 * Assembles a GuideRepository by passing four dependencies, a ZapiEpgDataSource, a
 * CacheParamsManager, a DbEpgDataSource and a TimeProvider, to ApplicationModule2.createEpgFilter.
 * get() resolves the four providers in that order on every call and delegates to the static
 * provideEpg, which throws NullPointerException on a null result. The factory stores only the
 * module and the unresolved providers, so it builds none of these objects itself.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.CacheParamsManager;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import guide.GuideRepository;
import app.ui.TimeProvider;

public final class EpgFactory2 implements dagger.internal.Factory<GuideRepository> {
    /**
     * channelProvider yields the ZapiEpgDataSource, programProvider the CacheParamsManager,
     * recordingProvider the DbEpgDataSource and epgProvider the TimeProvider.
     */
    private final javax.inject.Provider<ZapiEpgDataSource> channelProvider;
    private final javax.inject.Provider<CacheParamsManager> programProvider;
    private final javax.inject.Provider<DbEpgDataSource> recordingProvider;
    private final ApplicationModule2 module;
    private final javax.inject.Provider<TimeProvider> epgProvider;

    public EpgFactory2(ApplicationModule2 applicationModule, javax.inject.Provider<ZapiEpgDataSource> channelProvider, javax.inject.Provider<CacheParamsManager> programProvider, javax.inject.Provider<DbEpgDataSource> recordingProvider, javax.inject.Provider<TimeProvider> epgProvider) {
        this.module = applicationModule;
        this.channelProvider = channelProvider;
        this.programProvider = programProvider;
        this.recordingProvider = recordingProvider;
        this.epgProvider = epgProvider;
    }

    public static EpgFactory2 create(ApplicationModule2 applicationModule, javax.inject.Provider<ZapiEpgDataSource> channelProvider, javax.inject.Provider<CacheParamsManager> programProvider, javax.inject.Provider<DbEpgDataSource> recordingProvider, javax.inject.Provider<TimeProvider> epgProvider) {
        return new EpgFactory2(applicationModule, channelProvider, programProvider, recordingProvider, epgProvider);
    }

    public static GuideRepository provideEpg(ApplicationModule2 applicationModule, ZapiEpgDataSource zapiEpgDataSource, CacheParamsManager cacheParamsManager, DbEpgDataSource dbEpgDataSource, TimeProvider timeProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createEpgFilter(zapiEpgDataSource, cacheParamsManager, dbEpgDataSource, timeProvider));
    }

    @Override
    public GuideRepository get() {
        // The arguments follow provideEpg's parameter order. All four types differ, so swapping
        // two providers would not compile.
        return provideEpg(this.module, this.channelProvider.get(), this.programProvider.get(), this.recordingProvider.get(), this.epgProvider.get());
    }
}
