/*
 * Supplies a UuidGenerator binding taken from the ApplicationModule3's provideSettingsStore on
 * every get(), with no other inputs.
 */
package com.lanvonex.core.dagger.application;

import device.identity.UuidGenerator;

public final class ContextRuntimeFactory implements dagger.internal.Factory<UuidGenerator> {
    private final ApplicationModule3 module;

    public ContextRuntimeFactory(ApplicationModule3 module2) {
        this.module = module2;
    }

    public static ContextRuntimeFactory create(ApplicationModule3 module2) {
        return new ContextRuntimeFactory(module2);
    }

    public static UuidGenerator provideContextRuntime(ApplicationModule3 module2) {
        // Whatever provideSettingsStore returns is what gets injected as UuidGenerator; a null
        // return throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideSettingsStore());
    }

    @Override
    public UuidGenerator get() {
        return provideContextRuntime(this.module);
    }
}
