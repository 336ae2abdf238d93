/*
 * Supplies ApiSettings built by the ApplicationModule's provideDeviceSettings from a
 * ZapiUrlProvider resolved on each get().
 */
package com.lanvonex.core.dagger.application;

import settings.ApiSettings;
import com.lanvonex.core.provider.ZapiUrlProvider;

public final class ProviderStoreFactory implements dagger.internal.Factory<ApiSettings> {
    private final ApplicationModule module;
    private final javax.inject.Provider<ZapiUrlProvider> zapiUrlProvider;

    public ProviderStoreFactory(ApplicationModule module2, javax.inject.Provider<ZapiUrlProvider> zapiUrlProvider2) {
        this.module = module2;
        this.zapiUrlProvider = zapiUrlProvider2;
    }

    public static ProviderStoreFactory create(ApplicationModule module2, javax.inject.Provider<ZapiUrlProvider> zapiUrlProvider2) {
        return new ProviderStoreFactory(module2, zapiUrlProvider2);
    }

    public static ApiSettings provideProviderStore(ApplicationModule module2, ZapiUrlProvider zapiUrlProvider2) {
        // RetrofitFactory and NetworkInfoFactory in this package take an ApiSettings input named
        // baseUrlProvider. This check throws NullPointerException, so a null from here never gets
        // that far.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideDeviceSettings(zapiUrlProvider2));
    }

    @Override
    public ApiSettings get() {
        return provideProviderStore(this.module, this.zapiUrlProvider.get());
    }
}
