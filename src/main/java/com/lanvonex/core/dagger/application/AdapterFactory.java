/*
 * Builds a ProgressTimer by passing a CurrentTimeCalculator, fetched from its provider on each
 * get(), to MediaInfoModule.provideProgressTimer, and rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import parsing.ProgressTimer;
import timing.CurrentTimeCalculator;

public final class AdapterFactory implements dagger.internal.Factory<ProgressTimer> {
    private final MediaInfoModule module;
    private final javax.inject.Provider<CurrentTimeCalculator> provider;

    public AdapterFactory(MediaInfoModule module, javax.inject.Provider<CurrentTimeCalculator> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AdapterFactory create(MediaInfoModule module, javax.inject.Provider<CurrentTimeCalculator> provider) {
        return new AdapterFactory(module, provider);
    }

    /**
     * Static path that skips the provider and takes a ready CurrentTimeCalculator. If
     * provideProgressTimer returns null, checkNotNullFromProvides throws NullPointerException
     * instead of returning it.
     */
    public static ProgressTimer proxyProvideAdapter(MediaInfoModule instance, CurrentTimeCalculator provider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProgressTimer(provider));
    }

    @Override
    public ProgressTimer get() {
        return proxyProvideAdapter(module, provider.get());
    }
}
