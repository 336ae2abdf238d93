package com.lanvonex.core.dagger.application;

import useragent.ZapiUserAgentProvider;

/**
 * Supplies the ZapiUserAgentProvider from NetworkModule.createZapiUserAgentProvider, whatever the
 * class name says. Its only input is the AppConfig kept in the field coreModule.
 */
public final class ProvideStorageFactory implements N9.e<ZapiUserAgentProvider> {
    private final NetworkModule module;
    private final Ia.a_2<com.lanvonex.android.coremodule.AppConfig> coreModule;

    public ProvideStorageFactory(
            NetworkModule module,
            Ia.a_2<com.lanvonex.android.coremodule.AppConfig> coreModule
    ) {
        super();
        this.module=module;
        this.coreModule=coreModule;
    }

    @Override
    public ZapiUserAgentProvider get() {
        // ProvideOkHttpClientFactory takes this same type as one of its inputs.
        return provide(module, coreModule.get());
    }

    public static ProvideStorageFactory create(
            NetworkModule module,
            Ia.a_2<com.lanvonex.android.coremodule.AppConfig> coreModule
    ) {
        return new ProvideStorageFactory(module, coreModule);
    }

    public static ZapiUserAgentProvider provide(
            NetworkModule instance,
            com.lanvonex.android.coremodule.AppConfig coreModule
    ) {
        return N9.h_2.e(instance.createZapiUserAgentProvider(coreModule));
    }
}
