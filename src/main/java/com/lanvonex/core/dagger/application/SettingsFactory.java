/*
 * Supplies a ZapiClient built by the ApplicationModule's provideZapiClient from an OkHttpClient
 * and a ZapiUrlProvider. get() resolves the client provider first and the URL provider second. It
 * then forwards both through the static provideSettings, which null-checks the module result.
 */
package com.lanvonex.core.dagger.application;

import client.ZapiClient;
import com.lanvonex.core.provider.ZapiUrlProvider;
import okhttp3.OkHttpClient;

public final class SettingsFactory implements dagger.internal.Factory<ZapiClient> {
    private final javax.inject.Provider<OkHttpClient> callFactory;
    private final ApplicationModule module;
    /**
     * ProviderStoreFactory takes a Provider of the same ZapiUrlProvider type to build ApiSettings.
     */
    private final javax.inject.Provider<ZapiUrlProvider> zapiUrlProvider;

    public SettingsFactory(ApplicationModule module2, javax.inject.Provider<OkHttpClient> callFactory2, javax.inject.Provider<ZapiUrlProvider> zapiUrlProvider2) {
        this.module = module2;
        this.callFactory = callFactory2;
        this.zapiUrlProvider = zapiUrlProvider2;
    }

    public static SettingsFactory create(ApplicationModule module2, javax.inject.Provider<OkHttpClient> callFactory2, javax.inject.Provider<ZapiUrlProvider> zapiUrlProvider2) {
        return new SettingsFactory(module2, callFactory2, zapiUrlProvider2);
    }

    public static ZapiClient provideSettings(ApplicationModule module2, OkHttpClient callFactory2, ZapiUrlProvider zapiUrlProvider2) {
        // A null ZapiClient throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideZapiClient(callFactory2, zapiUrlProvider2));
    }

    @Override
    public ZapiClient get() {
        return provideSettings(this.module, this.callFactory.get(), this.zapiUrlProvider.get());
    }
}
