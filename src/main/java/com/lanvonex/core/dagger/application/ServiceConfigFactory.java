package com.lanvonex.core.dagger.application;

import android.content.Context;

import imageloader.ImageLoader;

/**
 * Supplies the ImageLoader.Builder from createLaunchAction with a Context read at each get().
 * ConfigFactory consumes this builder type.
 */
public final class ServiceConfigFactory implements N9.e<ImageLoader.Builder> {
    private final Ia.a_2<Context> contextProvider;
    private final ApplicationModule2 module;

    public ServiceConfigFactory(ApplicationModule2 applicationModule, Ia.a_2<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ServiceConfigFactory create(ApplicationModule2 applicationModule, Ia.a_2<Context> contextProvider) {
        return new ServiceConfigFactory(applicationModule, contextProvider);
    }

    public static ImageLoader.Builder provideServiceConfig(ApplicationModule2 applicationModule, Context context) {
        return N9.h_2.e(applicationModule.createLaunchAction(context));
    }

    @Override
    public ImageLoader.Builder get() {
        return provideServiceConfig(this.module, this.contextProvider.get());
    }
}
