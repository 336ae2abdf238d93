package com.lanvonex.core.dagger.application;

import api.ApiService;
import retrofit2.E_2;

public final class RetrofitServiceAdapterFactory implements N9.e<ApiService> {
    private final ApplicationModule module;
    private final Ia.a_2<E_2> retrofit;

    public RetrofitServiceAdapterFactory(ApplicationModule module2, Ia.a_2<E_2> retrofit2) {
        this.module = module2;
        this.retrofit = retrofit2;
    }

    public static RetrofitServiceAdapterFactory create(ApplicationModule module2, Ia.a_2<E_2> retrofit2) {
        return new RetrofitServiceAdapterFactory(module2, retrofit2);
    }

    /**
     * Takes an already resolved retrofit instance, so callers can bypass the handle and this
     * factory entirely.
     */
    public static ApiService provideRetrofitServiceAdapter(ApplicationModule module2, E_2 retrofit2) {
        return N9.h_2.e(module2.provideApiService(retrofit2));
    }

    @Override
    public ApiService get() {
        // Resolves retrofit on every call; nothing here is cached.
        return provideRetrofitServiceAdapter(this.module, this.retrofit.get());
    }
}
