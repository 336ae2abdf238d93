/*
 * Dagger factory that returns AppModule.getContext as the Context binding; it calls a getter
 * rather than a provide method, and a null context makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {

    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideContextFactory create(AppModule module) {
        return new ProvideContextFactory(module);
    }

    public static Context provideInstance(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }

    @Override
    public Context get() {
        return provideInstance(module);
    }
}
