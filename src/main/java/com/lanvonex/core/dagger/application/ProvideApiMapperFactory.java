/*
 * Dagger factory that turns an ApiClient provider into an ApiMapper through
 * AppModule.provideApiMapper.
 */
package com.lanvonex.core.dagger.application;

import apimapping.ApiMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.lanvonex.core.service.retrofit.ApiClient;

public final class ProvideApiMapperFactory implements Factory<ApiMapper> {
    /**
     * The module is held by reference for the factory's lifetime; this factory only forwards to
     * it.
     */
    private final AppModule module;
    private final Provider<ApiClient> mappingSourceProvider;

    public ProvideApiMapperFactory(AppModule module, Provider<ApiClient> mappingSourceProvider) {
        this.module = module;
        this.mappingSourceProvider = mappingSourceProvider;
    }

    public static ProvideApiMapperFactory create(AppModule module, Provider<ApiClient> mappingSourceProvider) {
        return new ProvideApiMapperFactory(module, mappingSourceProvider);
    }

    /**
     * Hands the resolved ApiClient to AppModule.provideApiMapper. The mapper is rebuilt on
     * every get(), and a null result throws NullPointerException.
     */
    public static ApiMapper provideInstance(AppModule module, ApiClient mappingSource) {
        return Preconditions.checkNotNullFromProvides(module.provideApiMapper(mappingSource));
    }

    @Override
    public ApiMapper get() {
        // Resolves the ApiClient first and then hands it over; the module instance given at
        // creation is shared by every call.
        return provideInstance(module, mappingSourceProvider.get());
    }
}
