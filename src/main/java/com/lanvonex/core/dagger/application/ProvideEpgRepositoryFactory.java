/*
 * Dagger factory that obtains the EpgDao from the LanvonexRoomDatabase binding through
 * AppModule.provideEpgDao.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.room.LanvonexRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideEpgRepositoryFactory implements Factory<EpgDao> {

    private final AppModule module;
    /**
     * Only the database provider is held; this factory does not cache the DAO, so each get() asks
     * the module again.
     */
    private final Provider<LanvonexRoomDatabase> databaseProvider;

    public ProvideEpgRepositoryFactory(AppModule module, Provider<LanvonexRoomDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideEpgRepositoryFactory create(AppModule module, Provider<LanvonexRoomDatabase> databaseProvider) {
        return new ProvideEpgRepositoryFactory(module, databaseProvider);
    }

    /**
     * The database is resolved first and handed to the module; a null DAO throws
     * NullPointerException from checkNotNullFromProvides.
     */
    public static EpgDao provideInstance(AppModule module, LanvonexRoomDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideEpgDao(database));
    }

    @Override
    public EpgDao get() {
        return provideInstance(module, databaseProvider.get());
    }
}
