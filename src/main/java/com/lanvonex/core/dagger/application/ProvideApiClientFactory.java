/*
 * Builds a ZapiErrorInterceptor for injection by calling
 * NetworkModule.createZapiResponseErrorInterceptor with a ZapiExceptionFactory drawn from a
 * provider; get() resolves that provider and hands off to the static provide, which rejects a null
 * result.
 */
package com.lanvonex.core.dagger.application;

import interceptor.ZapiErrorInterceptor;
import zapi.ZapiExceptionFactory;

public final class ProvideApiClientFactory implements dagger.internal.Factory<ZapiErrorInterceptor> {
    private final NetworkModule module;
    private final javax.inject.Provider<ZapiExceptionFactory> apiConfig;

    public ProvideApiClientFactory(NetworkModule module, javax.inject.Provider<ZapiExceptionFactory> apiConfig) {
        super();
        this.module=module;
        this.apiConfig=apiConfig;
    }

    @Override
    public ZapiErrorInterceptor get() {
        // The ZapiExceptionFactory provider is asked again on every call, and this class keeps no
        // built interceptor between calls.
        return provide(module, apiConfig.get());
    }

    public static ProvideApiClientFactory create(
            NetworkModule module,
            javax.inject.Provider<ZapiExceptionFactory> apiConfig
    ) {
        return new ProvideApiClientFactory(module, apiConfig);
    }

    public static ZapiErrorInterceptor provide(
            NetworkModule instance,
            ZapiExceptionFactory apiConfig
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createZapiResponseErrorInterceptor(apiConfig));
    }
}
