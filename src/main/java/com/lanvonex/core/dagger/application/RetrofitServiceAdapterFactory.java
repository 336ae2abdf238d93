/*
 * Supplies a RestApi by passing a Retrofit instance, resolved on each get(), to the
 * ApplicationModule's provideRestApi.
 */
package com.lanvonex.core.dagger.application;

import rest.RestApi;
import retrofit2.Retrofit;

public final class RetrofitServiceAdapterFactory implements dagger.internal.Factory<RestApi> {
    private final ApplicationModule module;
    /**
     * Fetched only inside get(), so no Retrofit is requested until a RestApi is.
     */
    private final javax.inject.Provider<Retrofit> retrofit;

    public RetrofitServiceAdapterFactory(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2) {
        this.module = module2;
        this.retrofit = retrofit2;
    }

    public static RetrofitServiceAdapterFactory create(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2) {
        return new RetrofitServiceAdapterFactory(module2, retrofit2);
    }

    public static RestApi provideRetrofitServiceAdapter(ApplicationModule module2, Retrofit retrofit2) {
        // Throws NullPointerException if provideRestApi returns null; otherwise the RestApi is
        // returned exactly as the module built it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideRestApi(retrofit2));
    }

    @Override
    public RestApi get() {
        return provideRetrofitServiceAdapter(this.module, this.retrofit.get());
    }
}
