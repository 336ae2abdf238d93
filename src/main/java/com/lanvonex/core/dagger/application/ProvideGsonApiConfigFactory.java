/*
 * Turns a Gson instance into a ZapiExceptionFactory through
 * NetworkModule.createZapiExceptionFactory; this is the same type ProvideApiClientFactory takes as
 * its input.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

import zapi.ZapiExceptionFactory;

public final class ProvideGsonApiConfigFactory implements dagger.internal.Factory<ZapiExceptionFactory> {
    private final NetworkModule module;
    private final javax.inject.Provider<Gson> gson;

    public ProvideGsonApiConfigFactory(NetworkModule module, javax.inject.Provider<Gson> gson) {
        super();
        this.module=module;
        this.gson=gson;
    }

    @Override
    public ZapiExceptionFactory get() {
        return provide(module, gson.get());
    }

    public static ProvideGsonApiConfigFactory create(NetworkModule module, javax.inject.Provider<Gson> gson) {
        return new ProvideGsonApiConfigFactory(module, gson);
    }

    public static ZapiExceptionFactory provide(NetworkModule instance, Gson gson) {
        // Gson is fetched in get() before this call; a null factory from the module raises
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createZapiExceptionFactory(gson));
    }
}
