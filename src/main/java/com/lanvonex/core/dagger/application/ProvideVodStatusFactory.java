/*
 * Resolves the LanvonexRoomDatabase from its provider on each get() and passes it to the static
 * provide, which returns the module's store only if it is non-null.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.hub.vod.status.VodStatusStore;
import com.lanvonex.core.room.LanvonexRoomDatabase;

/**
 * Supplies the VodStatusStore built by the module method provideVodStatusStore on top of the
 * LanvonexRoomDatabase.
 */
public final class ProvideVodStatusFactory implements dagger.internal.Factory<VodStatusStore> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<LanvonexRoomDatabase> database;

    public ProvideVodStatusFactory(ApplicationModule3 module, javax.inject.Provider<LanvonexRoomDatabase> database) {
        super();
        this.module=module;
        this.database=database;
    }

    @Override
    public VodStatusStore get() {
        // The database provider runs before the module method, so an exception from it means
        // provideVodStatusStore is never called.
        return provide(module, database.get());
    }

    public static ProvideVodStatusFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<LanvonexRoomDatabase> database
    ) {
        return new ProvideVodStatusFactory(module, database);
    }

    public static VodStatusStore provide(
            ApplicationModule3 instance,
            LanvonexRoomDatabase database
    ) {
        // A null store throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodStatusStore(database));
    }
}
