/*
 * Creates the ZapiUserAgentProvider through NetworkModule.createZapiUserAgentProvider from the
 * AppConfig; get() resolves that provider and delegates to the static provide.
 */
package com.lanvonex.core.dagger.application;

import useragent.ZapiUserAgentProvider;

public final class ProvideStorageFactory implements dagger.internal.Factory<ZapiUserAgentProvider> {
    private final NetworkModule module;
    /**
     * Supplies the AppConfig, the only input to the user-agent provider.
     */
    private final javax.inject.Provider<com.lanvonex.android.coremodule.AppConfig> coreModule;

    public ProvideStorageFactory(
            NetworkModule module,
            javax.inject.Provider<com.lanvonex.android.coremodule.AppConfig> coreModule
    ) {
        super();
        this.module=module;
        this.coreModule=coreModule;
    }

    @Override
    public ZapiUserAgentProvider get() {
        return provide(module, coreModule.get());
    }

    public static ProvideStorageFactory create(
            NetworkModule module,
            javax.inject.Provider<com.lanvonex.android.coremodule.AppConfig> coreModule
    ) {
        return new ProvideStorageFactory(module, coreModule);
    }

    public static ZapiUserAgentProvider provide(
            NetworkModule instance,
            com.lanvonex.android.coremodule.AppConfig coreModule
    ) {
        // The same ZapiUserAgentProvider type is one of the inputs of ProvideOkHttpClientFactory;
        // a null here raises NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createZapiUserAgentProvider(coreModule));
    }
}
