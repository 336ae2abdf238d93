/*
 * Obtains the CaptioningManager by passing a Context from its provider to
 * AppModule.provideCaptioningManager. If the module yields null, checkNotNullFromProvides throws
 * NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.view.accessibility.CaptioningManager;

public final class CaptioningManagerFactory implements dagger.internal.Factory<CaptioningManager> {
    private final AppModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public CaptioningManagerFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CaptioningManagerFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new CaptioningManagerFactory(module, contextProvider);
    }

    public static CaptioningManager proxyProvideCaptioningManager(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCaptioningManager(context));
    }

    @Override
    public CaptioningManager get() {
        // The Context is fetched anew on every call and nothing is stored, so each get() asks the
        // module again. PlayerControlsFactory takes a provider of this same CaptioningManager
        // type.
        return proxyProvideCaptioningManager(module, contextProvider.get());
    }
}
