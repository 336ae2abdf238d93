/*
 * Supplies the Application that ApplicationModule3.getApplication returns; get() delegates to the
 * static provide, which needs no other inputs.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;

public final class ProvideApplicationFactory implements dagger.internal.Factory<Application> {
    private final ApplicationModule3 module;

    public ProvideApplicationFactory(ApplicationModule3 module) {
        super();
        this.module=module;
    }

    @Override
    public Application get() {
        return provide(module);
    }

    public static ProvideApplicationFactory create(ApplicationModule3 module) {
        return new ProvideApplicationFactory(module);
    }

    public static Application provide(ApplicationModule3 instance) {
        // A null from getApplication becomes a NullPointerException here instead of being
        // injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getApplication());
    }
}
