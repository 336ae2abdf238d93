/*
 * Supplies the AndroidOsProvider that ApplicationModule3.provideTimeProvider returns, with no
 * inputs other than the module.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

public final class ProvideCoreUtilsFactory implements dagger.internal.Factory<AndroidOsProvider> {
    private final ApplicationModule3 module;

    public ProvideCoreUtilsFactory(ApplicationModule3 module) {
        super();
        this.module=module;
    }

    @Override
    public AndroidOsProvider get() {
        return provide(module);
    }

    public static ProvideCoreUtilsFactory create(ApplicationModule3 module) {
        return new ProvideCoreUtilsFactory(module);
    }

    public static AndroidOsProvider provide(ApplicationModule3 instance) {
        // The AndroidOsProvider comes from provideTimeProvider, so changing what that module
        // method returns changes what every AndroidOsProvider built here is.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
    }
}
