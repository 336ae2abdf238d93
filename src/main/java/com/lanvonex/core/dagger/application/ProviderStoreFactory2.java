/*
 * Supplies an AdIdProvider through AppModule.provideProviderDataSource, which takes no inputs.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.AdIdProvider;

public final class ProviderStoreFactory2 implements dagger.internal.Factory<AdIdProvider> {
    private final AppModule module;

    public ProviderStoreFactory2(AppModule module) {
        this.module = module;
    }

    public static ProviderStoreFactory2 create(AppModule module) {
        return new ProviderStoreFactory2(module);
    }

    public static AdIdProvider provideInstance(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProviderDataSource());
    }

    @Override
    public AdIdProvider get() {
        // Each get() yields a new AdIdProvider, since the module method constructs one every time.
        return provideInstance(module);
    }
}
