package com.lanvonex.core.dagger.application;

import timer.ProgressTimer;
import timersource.ProgressTimerSource;

/**
 * Supplies ProgressTimer from MediaInfoModule.provideProgressTimer, built from a
 * ProgressTimerSource that is fetched again on every get() call. No timer is kept here.
 */
public final class AdapterFactory implements N9.e<ProgressTimer> {
    private final MediaInfoModule module;
    private final Ia.a_2<ProgressTimerSource> provider;

    public AdapterFactory(MediaInfoModule module, Ia.a_2<ProgressTimerSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AdapterFactory create(MediaInfoModule module, Ia.a_2<ProgressTimerSource> provider) {
        return new AdapterFactory(module, provider);
    }

    public static ProgressTimer proxyProvideAdapter(MediaInfoModule instance, ProgressTimerSource provider) {
        return N9.h_2.e(instance.provideProgressTimer(provider));
    }

    @Override
    public ProgressTimer get() {
        return proxyProvideAdapter(module, provider.get());
    }
}
