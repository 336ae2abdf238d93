/*
 * Supplies an AdTypeMapper through AppModule.provideProviderCache, which takes no inputs.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.provider.AdTypeMapper;

public final class ProviderCacheFactory implements dagger.internal.Factory<AdTypeMapper> {
    private final AppModule module;

    public ProviderCacheFactory(AppModule module) {
        this.module = module;
    }

    public static ProviderCacheFactory create(AppModule module) {
        return new ProviderCacheFactory(module);
    }

    public static AdTypeMapper provideInstance(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProviderCache());
    }

    @Override
    public AdTypeMapper get() {
        // Each get() yields a new AdTypeMapper, since the module method constructs one every time.
        return provideInstance(module);
    }
}
