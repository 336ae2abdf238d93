/*
 * Supplies Android Resources by passing the resolved Context to
 * ApplicationModule3.provideResources. It throws NullPointerException if that call returns null.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesFactory implements dagger.internal.Factory<Resources> {
    private final javax.inject.Provider<Context> contextProvider;
    private final ApplicationModule3 module;

    public ResourcesFactory(ApplicationModule3 applicationModule, javax.inject.Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ResourcesFactory create(ApplicationModule3 applicationModule, javax.inject.Provider<Context> contextProvider) {
        return new ResourcesFactory(applicationModule, contextProvider);
    }

    public static Resources provideResources(ApplicationModule3 applicationModule, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideResources(context));
    }

    @Override
    public Resources get() {
        // No Resources are held here, so each call fetches the Context again and asks the module
        // again. Any sharing comes from the provider or the module.
        return provideResources(this.module, this.contextProvider.get());
    }
}
