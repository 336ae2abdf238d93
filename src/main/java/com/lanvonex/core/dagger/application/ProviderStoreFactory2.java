package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.AdIdProvider;

/**
 * Each get() yields a new AdIdProvider, because provideProviderDataSource constructs one per call.
 */
public final class ProviderStoreFactory2 implements N9.e<AdIdProvider> {
    private final AppModule module;

    public ProviderStoreFactory2(AppModule module) {
        this.module = module;
    }

    public static ProviderStoreFactory2 create(AppModule module) {
        return new ProviderStoreFactory2(module);
    }

    public static AdIdProvider provideInstance(AppModule module) {
        return N9.h_2.e(module.provideProviderDataSource());
    }

    @Override
    public AdIdProvider get() {
        return provideInstance(module);
    }
}
