package com.lanvonex.core.dagger.application;

import android.content.Context;

import ads.AdTracker;
import com.lanvonex.ztracker.zolagus.ad.ZolagusAdTracker;

/**
 * Combines a Context with the tracker configurer, whose type is the one AdTrackerFactory produces.
 */
public final class AdvertisingFactory implements N9.e<AdTracker> {
    private final Ia.a_2<Context> contextProvider;
    private final Ia.a_2<Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2>> adTrackerProvider;
    private final AdTrackerModule module;

    public AdvertisingFactory(AdTrackerModule adTrackerModule, Ia.a_2<Context> contextProvider, Ia.a_2<Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2>> adTrackerProvider) {
        this.module = adTrackerModule;
        this.contextProvider = contextProvider;
        this.adTrackerProvider = adTrackerProvider;
    }

    public static AdvertisingFactory create(AdTrackerModule adTrackerModule, Ia.a_2<Context> contextProvider, Ia.a_2<Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2>> adTrackerProvider) {
        return new AdvertisingFactory(adTrackerModule, contextProvider, adTrackerProvider);
    }

    public static AdTracker provideAdvertising(AdTrackerModule adTrackerModule, Context context, Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2> adTrackerConfigurer) {
        return N9.h_2.e(adTrackerModule.createAdTracker(context, adTrackerConfigurer));
    }

    @Override
    public AdTracker get() {
        // Both inputs are re-read on every call and this class keeps no AdTracker between calls.
        return provideAdvertising(this.module, this.contextProvider.get(), this.adTrackerProvider.get());
    }
}
