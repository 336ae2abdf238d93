package com.lanvonex.core.dagger.application;

import timer.ProgressTimer;
import timersource.ProgressTimerSource;

/**
 * Supplies ProgressTimer from MediaInfoModule.provideProgressTimer, built from a
 * ProgressTimerSource that is fetched again on every get() call. No timer is kept here.
 */
public final class AdapterFactory implements dagger.internal.Factory<ProgressTimer> {
    private final MediaInfoModule module;
    private final javax.inject.Provider<ProgressTimerSource> provider;

    public AdapterFactory(MediaInfoModule module, javax.inject.Provider<ProgressTimerSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AdapterFactory create(MediaInfoModule module, javax.inject.Provider<ProgressTimerSource> provider) {
        return new AdapterFactory(module, provider);
    }

    public static ProgressTimer proxyProvideAdapter(MediaInfoModule instance, ProgressTimerSource provider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProgressTimer(provider));
    }

    @Override
    public ProgressTimer get() {
        return proxyProvideAdapter(module, provider.get());
    }
}
