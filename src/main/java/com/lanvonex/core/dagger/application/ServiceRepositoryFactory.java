/*
 * Turns a CacheWarmer into a ChannelQualityProvider through AppModule.provideStreamingSource; the
 * output is the input type DeviceRepositoryFactory needs. Each get() fetches the CacheWarmer and
 * calls the module afresh.
 */
package com.lanvonex.core.dagger.application;

import connectivity.CacheWarmer;
import channel.ChannelQualityProvider;

public final class ServiceRepositoryFactory implements dagger.internal.Factory<ChannelQualityProvider> {
    private final AppModule module;
    private final javax.inject.Provider<CacheWarmer> cacheWarmerProvider;

    public ServiceRepositoryFactory(AppModule module, javax.inject.Provider<CacheWarmer> cacheWarmerProvider) {
        this.module = module;
        this.cacheWarmerProvider = cacheWarmerProvider;
    }

    public static ServiceRepositoryFactory create(AppModule module, javax.inject.Provider<CacheWarmer> cacheWarmerProvider) {
        return new ServiceRepositoryFactory(module, cacheWarmerProvider);
    }

    /**
     * The argument named adProvider is the CacheWarmer and goes to the module unchanged. A null
     * result makes checkNotNullFromProvides throw NullPointerException.
     */
    public static ChannelQualityProvider proxyProvideServiceRepository(AppModule instance,
            CacheWarmer adProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStreamingSource(adProvider));
    }

    @Override
    public ChannelQualityProvider get() {
        return proxyProvideServiceRepository(module, cacheWarmerProvider.get());
    }
}
