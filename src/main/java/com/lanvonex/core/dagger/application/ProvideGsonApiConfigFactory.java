package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

import zapi.ZapiExceptionFactory;

/**
 * Supplies the ZapiExceptionFactory from NetworkModule.createZapiExceptionFactory using the
 * injected Gson. ProvideApiClientFactory takes this type as its input.
 */
public final class ProvideGsonApiConfigFactory implements N9.e<ZapiExceptionFactory> {
    private final NetworkModule module;
    private final Ia.a_2<Gson> gson;

    public ProvideGsonApiConfigFactory(NetworkModule module, Ia.a_2<Gson> gson) {
        super();
        this.module=module;
        this.gson=gson;
    }

    @Override
    public ZapiExceptionFactory get() {
        return provide(module, gson.get());
    }

    public static ProvideGsonApiConfigFactory create(NetworkModule module, Ia.a_2<Gson> gson) {
        return new ProvideGsonApiConfigFactory(module, gson);
    }

    public static ZapiExceptionFactory provide(NetworkModule instance, Gson gson) {
        return N9.h_2.e(instance.createZapiExceptionFactory(gson));
    }
}
