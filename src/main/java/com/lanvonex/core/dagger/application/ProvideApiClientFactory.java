package com.lanvonex.core.dagger.application;

import interceptor.ZapiErrorInterceptor;
import zapi.ZapiExceptionFactory;

/**
 * Supplies the ZapiErrorInterceptor. Its one input, kept in the field apiConfig, is a
 * ZapiExceptionFactory, and ProvideOkHttpClientFactory consumes the result.
 */
public final class ProvideApiClientFactory implements N9.e<ZapiErrorInterceptor> {
    private final NetworkModule module;
    private final Ia.a_2<ZapiExceptionFactory> apiConfig;

    public ProvideApiClientFactory(NetworkModule module, Ia.a_2<ZapiExceptionFactory> apiConfig) {
        super();
        this.module=module;
        this.apiConfig=apiConfig;
    }

    @Override
    public ZapiErrorInterceptor get() {
        // The constructor stores the provider unchecked, so a null one surfaces only here, as
        // NullPointerException.
        return provide(module, apiConfig.get());
    }

    public static ProvideApiClientFactory create(
            NetworkModule module,
            Ia.a_2<ZapiExceptionFactory> apiConfig
    ) {
        return new ProvideApiClientFactory(module, apiConfig);
    }

    public static ZapiErrorInterceptor provide(
            NetworkModule instance,
            ZapiExceptionFactory apiConfig
    ) {
        return N9.h_2.e(instance.createZapiResponseErrorInterceptor(apiConfig));
    }
}
