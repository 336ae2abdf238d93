/*
 * Produces an ImageLoader by building the injected ImageLoader.Builder and passing the built
 * object to ApplicationModule3.provideImageLoader.
 */
package com.lanvonex.core.dagger.application;

import imageloader.ImageLoader;

public final class ConfigFactory implements dagger.internal.Factory<ImageLoader> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<ImageLoader.Builder> providerProvider;

    public ConfigFactory(ApplicationModule3 applicationModule, javax.inject.Provider<ImageLoader.Builder> providerProvider) {
        this.module = applicationModule;
        this.providerProvider = providerProvider;
    }

    public static ConfigFactory create(ApplicationModule3 applicationModule, javax.inject.Provider<ImageLoader.Builder> providerProvider) {
        return new ConfigFactory(applicationModule, providerProvider);
    }

    /**
     * build() runs here, inside the factory, so every get() builds from whatever Builder the
     * provider returns. If that provider hands out a shared Builder, each call builds from that
     * Builder's current settings.
     */
    public static ImageLoader provideConfig(ApplicationModule3 applicationModule, ImageLoader.Builder builder) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideImageLoader(builder.build()));
    }

    @Override
    public ImageLoader get() {
        return provideConfig(this.module, this.providerProvider.get());
    }
}
