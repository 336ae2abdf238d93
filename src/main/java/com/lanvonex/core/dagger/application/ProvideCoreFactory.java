/*
 * Exposes ApplicationModule3.getCoreApplication as an injectable CoreApplication; the factory
 * holds only the module and needs no other dependencies.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.CoreApplication;

public final class ProvideCoreFactory implements dagger.internal.Factory<CoreApplication> {
    private final ApplicationModule3 module;

    public ProvideCoreFactory(ApplicationModule3 module) {
        super();
        this.module=module;
    }

    @Override
    public CoreApplication get() {
        return provide(module);
    }

    public static ProvideCoreFactory create(ApplicationModule3 module) {
        return new ProvideCoreFactory(module);
    }

    public static CoreApplication provide(ApplicationModule3 instance) {
        // The module getter runs on each provide call, and a null return raises
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getCoreApplication());
    }
}
