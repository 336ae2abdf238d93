/*
 * Provides a ClientParamsDataSource by passing the resolved DefaultTenantConfig to
 * ApplicationModule2.createTrackingHelper. get() fetches the config from its provider on every
 * call and delegates to the static provideApiClient.
 */
package com.lanvonex.core.dagger.application;

import clientparams.ClientParamsDataSource;
import com.lanvonex.core.DefaultTenantConfig;

public final class ApiClientFactory implements dagger.internal.Factory<ClientParamsDataSource> {
    private final ApplicationModule2 module;
    private final javax.inject.Provider<DefaultTenantConfig> coreProvider;

    public ApiClientFactory(ApplicationModule2 applicationModule, javax.inject.Provider<DefaultTenantConfig> coreProvider) {
        this.module = applicationModule;
        this.coreProvider = coreProvider;
    }

    public static ApiClientFactory create(ApplicationModule2 applicationModule, javax.inject.Provider<DefaultTenantConfig> coreProvider) {
        return new ApiClientFactory(applicationModule, coreProvider);
    }

    /**
     * This can be used without the factory when a DefaultTenantConfig is already at hand. A null
     * from the module ends in a NullPointerException.
     */
    public static ClientParamsDataSource provideApiClient(ApplicationModule2 applicationModule, DefaultTenantConfig defaultTenantConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createTrackingHelper(defaultTenantConfig));
    }

    @Override
    public ClientParamsDataSource get() {
        return provideApiClient(this.module, this.coreProvider.get());
    }
}
