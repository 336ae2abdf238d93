/*
 * Dagger factory for the CookieManager binding that forwards to
 * ApplicationModule.provideCookieManager; a null result throws NullPointerException through
 * checkNotNullFromProvides.
 */
package com.lanvonex.core.dagger.application;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCookieManagerFactory implements Factory<CookieManager> {
    private final ApplicationModule module;

    public ProvideCookieManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ProvideCookieManagerFactory create(ApplicationModule module) {
        return new ProvideCookieManagerFactory(module);
    }

    public static CookieManager provideInstance(ApplicationModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideCookieManager());
    }

    /**
     * Takes no providers, so nothing is resolved before the module call.
     */
    @Override
    public CookieManager get() {
        return provideInstance(module);
    }
}
