/*
 * Builds the Retrofit instance from an OkHttpClient, ApiSettings and a Gson by calling the
 * ApplicationModule's provideRetrofit. get() resolves the three providers in that order and
 * forwards them through provideRetrofit, which rejects a null result. ApiServiceAdapterFactory,
 * EpgUpdaterFactory, ProgressDatasourceFactory, RetrofitServiceAdapterFactory and SessionFactory
 * each take a Provider of the Retrofit type produced here.
 */
package com.lanvonex.core.dagger.application;

import settings.ApiSettings;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final javax.inject.Provider<OkHttpClient> callFactory;
    /**
     * Supplies the ApiSettings passed second to provideRetrofit.
     */
    private final javax.inject.Provider<ApiSettings> baseUrlProvider;
    private final javax.inject.Provider<Gson> gson;
    private final ApplicationModule module;

    public RetrofitFactory(ApplicationModule module2, javax.inject.Provider<OkHttpClient> callFactory2, javax.inject.Provider<ApiSettings> baseUrlProvider2, javax.inject.Provider<Gson> gson2) {
        this.module = module2;
        this.callFactory = callFactory2;
        this.baseUrlProvider = baseUrlProvider2;
        this.gson = gson2;
    }

    public static RetrofitFactory create(ApplicationModule module2, javax.inject.Provider<OkHttpClient> callFactory2, javax.inject.Provider<ApiSettings> baseUrlProvider2, javax.inject.Provider<Gson> gson2) {
        return new RetrofitFactory(module2, callFactory2, baseUrlProvider2, gson2);
    }

    public static Retrofit provideRetrofit(ApplicationModule module2, OkHttpClient callFactory2, ApiSettings baseUrlProvider2, Gson gson2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideRetrofit(callFactory2, baseUrlProvider2, gson2));
    }

    @Override
    public Retrofit get() {
        // Nothing is cached: each call asks the module for a Retrofit again.
        return provideRetrofit(this.module, this.callFactory.get(), this.baseUrlProvider.get(), this.gson.get());
    }
}
