package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.Hasher;

/**
 * get() always throws. A Hasher is obtained only through the static method below.
 */
public final class DispatcherFactory implements dagger.internal.Factory<Hasher> {
    @Override
    public Hasher get() {
        // Only the static provider method is used; this factory holds no module.
        throw new UnsupportedOperationException();
    }

    /**
     * Each call yields a new DigestHasher from the module.
     */
    public static Hasher provideDefaultScheduler(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDefaultScheduler());
    }
}
