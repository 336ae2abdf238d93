package com.lanvonex.core.dagger.application;

import android.content.Context;

import ads.AdTracker;
import com.lanvonex.ztracker.zolagus.ad.ZolagusAdTracker;

/**
 * Combines a Context with the tracker configurer, whose type is the one AdTrackerFactory produces.
 */
public final class AdvertisingFactory implements dagger.internal.Factory<AdTracker> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<ZolagusAdTracker.Builder<okhttp3.CookieJar>, kotlin.Unit>> adTrackerProvider;
    private final AdTrackerModule module;

    public AdvertisingFactory(AdTrackerModule adTrackerModule, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<ZolagusAdTracker.Builder<okhttp3.CookieJar>, kotlin.Unit>> adTrackerProvider) {
        this.module = adTrackerModule;
        this.contextProvider = contextProvider;
        this.adTrackerProvider = adTrackerProvider;
    }

    public static AdvertisingFactory create(AdTrackerModule adTrackerModule, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<ZolagusAdTracker.Builder<okhttp3.CookieJar>, kotlin.Unit>> adTrackerProvider) {
        return new AdvertisingFactory(adTrackerModule, contextProvider, adTrackerProvider);
    }

    public static AdTracker provideAdvertising(AdTrackerModule adTrackerModule, Context context, kotlin.jvm.functions.Function1<ZolagusAdTracker.Builder<okhttp3.CookieJar>, kotlin.Unit> adTrackerConfigurer) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(adTrackerModule.createAdTracker(context, adTrackerConfigurer));
    }

    @Override
    public AdTracker get() {
        // Both inputs are re-read on every call and this class keeps no AdTracker between calls.
        return provideAdvertising(this.module, this.contextProvider.get(), this.adTrackerProvider.get());
    }
}
