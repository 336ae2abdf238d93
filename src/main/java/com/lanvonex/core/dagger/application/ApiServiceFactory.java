/*
 * Builds the ApiClient by handing a SessionService from the injected provider to
 * AppModule.provideApiClient. Nothing is cached here, so get() repeats the provider lookup and the
 * module call every time.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.ApiClient;
import com.lanvonex.core.service.retrofit.SessionService;

public final class ApiServiceFactory implements dagger.internal.Factory<ApiClient> {
    private final AppModule module;
    private final javax.inject.Provider<SessionService> retrofitProvider;

    public ApiServiceFactory(AppModule module, javax.inject.Provider<SessionService> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(AppModule module, javax.inject.Provider<SessionService> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    /**
     * Can be called with an already-built SessionService. If the module returns a null ApiClient,
     * checkNotNullFromProvides throws NullPointerException.
     */
    public static ApiClient proxyProvideApiService(AppModule instance, SessionService sessionService) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiClient(sessionService));
    }

    @Override
    public ApiClient get() {
        return proxyProvideApiService(module, retrofitProvider.get());
    }
}
