/*
 * Dagger factory that produces the MediaInfoBuilderFactory from a ContentIdFactory and Gson
 * through MediaInfoModule.provideMediaInfoBuilderFactory.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import factories.MediaInfoBuilderFactory;
import factories.ContentIdFactory;

public final class ProvideMediaInfoBuilderFactoryFactory implements Factory<MediaInfoBuilderFactory> {

    private final MediaInfoModule module;
    /**
     * configProvider supplies the ContentIdFactory; the constructor and create take it as config
     * and take the Gson provider under the name builder.
     */
    private final Provider<ContentIdFactory> configProvider;
    private final Provider<Gson> gsonProvider;

    public ProvideMediaInfoBuilderFactoryFactory(MediaInfoModule module, Provider<ContentIdFactory> config, Provider<Gson> builder) {
        this.module = module;
        this.configProvider = config;
        this.gsonProvider = builder;
    }

    public static ProvideMediaInfoBuilderFactoryFactory create(MediaInfoModule module, Provider<ContentIdFactory> config, Provider<Gson> builder) {
        return new ProvideMediaInfoBuilderFactoryFactory(module, config, builder);
    }

    /**
     * Arguments reach the module as ContentIdFactory and then Gson; a null result throws
     * NullPointerException.
     */
    public static MediaInfoBuilderFactory provideInstance(MediaInfoModule module, ContentIdFactory config, Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaInfoBuilderFactory(config, gson));
    }

    @Override
    public MediaInfoBuilderFactory get() {
        // Both providers are queried on every call, in the same order as the module's parameters.
        return provideInstance(module, configProvider.get(), gsonProvider.get());
    }
}
