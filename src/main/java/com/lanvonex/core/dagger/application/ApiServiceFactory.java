package com.lanvonex.core.dagger.application;

import api.ApiService;
import com.lanvonex.core.service.retrofit.SessionService;

/**
 * Supplies ApiService from AppModule.provideApiClient, built on the SessionService held in
 * retrofitProvider. The session service is fetched again on each get() call.
 */
public final class ApiServiceFactory implements N9.e<ApiService> {
    private final AppModule module;
    private final Ia.a_2<SessionService> retrofitProvider;

    public ApiServiceFactory(AppModule module, Ia.a_2<SessionService> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(AppModule module, Ia.a_2<SessionService> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static ApiService proxyProvideApiService(AppModule instance, SessionService sessionService) {
        return N9.h_2.e(instance.provideApiClient(sessionService));
    }

    @Override
    public ApiService get() {
        return proxyProvideApiService(module, retrofitProvider.get());
    }
}
