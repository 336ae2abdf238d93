package com.lanvonex.core.dagger.application;

import appstate.CacheWarmer;
import channel.ChannelQualityProvider;

/**
 * Supplies ChannelQualityProvider via provideStreamingSource from a CacheWarmer. The result is the
 * input that DeviceRepositoryFactory needs.
 */
public final class ServiceRepositoryFactory implements N9.e<ChannelQualityProvider> {
    private final AppModule module;
    private final Ia.a_2<CacheWarmer> cacheWarmerProvider;

    public ServiceRepositoryFactory(AppModule module, Ia.a_2<CacheWarmer> cacheWarmerProvider) {
        this.module = module;
        this.cacheWarmerProvider = cacheWarmerProvider;
    }

    public static ServiceRepositoryFactory create(AppModule module, Ia.a_2<CacheWarmer> cacheWarmerProvider) {
        return new ServiceRepositoryFactory(module, cacheWarmerProvider);
    }

    /**
     * The parameter named adProvider holds the CacheWarmer, so go by its type and not its name.
     */
    public static ChannelQualityProvider proxyProvideServiceRepository(AppModule instance,
            CacheWarmer adProvider) {
        return N9.h_2.e(instance.provideStreamingSource(adProvider));
    }

    @Override
    public ChannelQualityProvider get() {
        return proxyProvideServiceRepository(module, cacheWarmerProvider.get());
    }
}
