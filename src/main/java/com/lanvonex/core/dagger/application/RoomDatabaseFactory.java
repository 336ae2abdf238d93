package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.core.room.LanvonexRoomDatabase;

/**
 * Supplies LanvonexRoomDatabase from the Context source. No database is kept in this class, so
 * repeated get() calls share one instance only if provideRoomDatabase returns the same one each
 * time.
 */
public final class RoomDatabaseFactory implements dagger.internal.Factory<LanvonexRoomDatabase> {
    private final AppModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public RoomDatabaseFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static RoomDatabaseFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new RoomDatabaseFactory(module, contextProvider);
    }

    public static LanvonexRoomDatabase proxyProvideRoomDatabase(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRoomDatabase(context));
    }

    @Override
    public LanvonexRoomDatabase get() {
        return proxyProvideRoomDatabase(module, contextProvider.get());
    }
}
