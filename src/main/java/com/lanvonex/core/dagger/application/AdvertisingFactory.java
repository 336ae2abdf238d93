/*
 * Builds the TrackerComponent by handing an Android Context and an AdZolagusConfig builder
 * configurer to AdTrackerModule.createAdTracker. The configurer has the type AdTrackerFactory
 * supplies. When adTrackerProvider is backed by that factory, one get() here resolves the flag,
 * the params configurer and the tracker configurer before createAdTracker runs.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import trackerapi.TrackerComponent;
import com.lanvonex.ztracker.zolagus.ad.AdZolagusConfig;

public final class AdvertisingFactory implements dagger.internal.Factory<TrackerComponent> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> adTrackerProvider;
    private final AdTrackerModule module;

    public AdvertisingFactory(AdTrackerModule adTrackerModule, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> adTrackerProvider) {
        this.module = adTrackerModule;
        this.contextProvider = contextProvider;
        this.adTrackerProvider = adTrackerProvider;
    }

    public static AdvertisingFactory create(AdTrackerModule adTrackerModule, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> adTrackerProvider) {
        return new AdvertisingFactory(adTrackerModule, contextProvider, adTrackerProvider);
    }

    /**
     * checkNotNullFromProvides turns a null from createAdTracker into a NullPointerException
     * instead of returning it.
     */
    public static TrackerComponent provideAdvertising(AdTrackerModule adTrackerModule, Context context, kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> adTrackerConfigurer) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(adTrackerModule.createAdTracker(context, adTrackerConfigurer));
    }

    @Override
    public TrackerComponent get() {
        // The Context is resolved before the configurer. No TrackerComponent is kept, so repeated
        // calls rebuild it through the module.
        return provideAdvertising(this.module, this.contextProvider.get(), this.adTrackerProvider.get());
    }
}
