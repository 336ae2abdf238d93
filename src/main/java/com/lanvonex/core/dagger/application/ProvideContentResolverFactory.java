/*
 * Dagger factory that exposes AppModule.provideContentResolver. It takes no providers, so every
 * get() calls the module method again, and throws NullPointerException if that returns null.
 */
package com.lanvonex.core.dagger.application;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContentResolverFactory implements Factory<ContentResolver> {
    private final AppModule module;

    public ProvideContentResolverFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideContentResolverFactory create(AppModule module) {
        return new ProvideContentResolverFactory(module);
    }

    public static ContentResolver provideInstance(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideContentResolver());
    }

    @Override
    public ContentResolver get() {
        return provideInstance(module);
    }
}
