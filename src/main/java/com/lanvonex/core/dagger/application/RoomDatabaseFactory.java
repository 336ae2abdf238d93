package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.core.room.LanvonexRoomDatabase;

/**
 * Supplies LanvonexRoomDatabase from the Context source. No database is kept in this class, so
 * repeated get() calls share one instance only if provideRoomDatabase returns the same one each
 * time.
 */
public final class RoomDatabaseFactory implements N9.e<LanvonexRoomDatabase> {
    private final AppModule module;
    private final Ia.a_2<Context> contextProvider;

    public RoomDatabaseFactory(AppModule module, Ia.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static RoomDatabaseFactory create(AppModule module, Ia.a_2<Context> contextProvider) {
        return new RoomDatabaseFactory(module, contextProvider);
    }

    public static LanvonexRoomDatabase proxyProvideRoomDatabase(AppModule instance, Context context) {
        return N9.h_2.e(instance.provideRoomDatabase(context));
    }

    @Override
    public LanvonexRoomDatabase get() {
        return proxyProvideRoomDatabase(module, contextProvider.get());
    }
}
