package com.lanvonex.core.dagger.application;

import api.ApiMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mapping.ApiMappingSource;

public final class ProvideApiMapperFactory implements Factory<ApiMapper> {
    private final AppModule module;
    private final Provider<ApiMappingSource> mappingSourceProvider;

    public ProvideApiMapperFactory(AppModule module, Provider<ApiMappingSource> mappingSourceProvider) {
        this.module = module;
        this.mappingSourceProvider = mappingSourceProvider;
    }

    public static ProvideApiMapperFactory create(AppModule module, Provider<ApiMappingSource> mappingSourceProvider) {
        return new ProvideApiMapperFactory(module, mappingSourceProvider);
    }

    /**
     * Hands the resolved ApiMappingSource to AppModule.provideApiMapper. The mapper is rebuilt on
     * every get(), and a null result throws NullPointerException.
     */
    public static ApiMapper provideInstance(AppModule module, ApiMappingSource mappingSource) {
        return Preconditions.checkNotNullFromProvides(module.provideApiMapper(mappingSource));
    }

    @Override
    public ApiMapper get() {
        return provideInstance(module, mappingSourceProvider.get());
    }
}
