/*
 * Dagger factory that exposes ExternalApi by handing the Retrofit binding to
 * ApplicationModule.provideExternalApi, which generates it with retrofit.create.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.external.ExternalApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProvideExternalApiFactory implements Factory<ExternalApi> {
    private final ApplicationModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideExternalApiFactory(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideExternalApiFactory create(ApplicationModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideExternalApiFactory(module, retrofitProvider);
    }

    /**
     * Each call runs retrofit.create again, which builds a new proxy every time, so repeated get()
     * calls on this factory return distinct ExternalApi objects.
     */
    public static ExternalApi provideInstance(ApplicationModule module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.provideExternalApi(retrofit));
    }

    @Override
    public ExternalApi get() {
        return provideInstance(module, retrofitProvider.get());
    }
}
