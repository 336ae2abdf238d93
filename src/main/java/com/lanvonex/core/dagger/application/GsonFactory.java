/*
 * Supplies the Gson instance from the ApplicationModule3's provideGson on each get(), throwing
 * NullPointerException if the module returns null.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory<Gson> {
    private final ApplicationModule3 module;

    public GsonFactory(ApplicationModule3 module2) {
        this.module = module2;
    }

    public static GsonFactory create(ApplicationModule3 module2) {
        return new GsonFactory(module2);
    }

    public static Gson provideGson(ApplicationModule3 module2) {
        // Nothing here configures the Gson; it is passed through as the module returns it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson(this.module);
    }
}
