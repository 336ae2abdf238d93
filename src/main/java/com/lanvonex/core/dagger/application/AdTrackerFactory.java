package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.ztracker.zolagus.ad.ZolagusAdParams;
import com.lanvonex.ztracker.zolagus.ad.ZolagusAdTracker;
import tracking.TrackingConfig;

/**
 * The type produced here is the adTrackerProvider type AdvertisingFactory takes. The
 * adEventProvider type is what AdEventHandlerFactory produces.
 */
public final class AdTrackerFactory implements N9.e<Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2>> {
    private final Ia.a_2<Ta.l_2<ZolagusAdParams.Builder, Ka.D_2>> adEventProvider;
    private final Ia.a_2<AppConfig> coreProvider;
    private final Ia.a_2<Boolean> enabledProvider;
    private final AdTrackerModule module;
    private final Ia.a_2<TrackingConfig> configProvider;
    private final Ia.a_2<AnalyticsSink> userProvider;

    public AdTrackerFactory(AdTrackerModule adTrackerModule, Ia.a_2<Boolean> enabledProvider, Ia.a_2<AppConfig> coreProvider, Ia.a_2<Ta.l_2<ZolagusAdParams.Builder, Ka.D_2>> adEventProvider, Ia.a_2<AnalyticsSink> userProvider, Ia.a_2<TrackingConfig> configProvider) {
        this.module = adTrackerModule;
        this.enabledProvider = enabledProvider;
        this.coreProvider = coreProvider;
        this.adEventProvider = adEventProvider;
        this.userProvider = userProvider;
        this.configProvider = configProvider;
    }

    public static AdTrackerFactory create(AdTrackerModule adTrackerModule, Ia.a_2<Boolean> enabledProvider, Ia.a_2<AppConfig> coreProvider, Ia.a_2<Ta.l_2<ZolagusAdParams.Builder, Ka.D_2>> adEventProvider, Ia.a_2<AnalyticsSink> userProvider, Ia.a_2<TrackingConfig> configProvider) {
        return new AdTrackerFactory(adTrackerModule, enabledProvider, coreProvider, adEventProvider, userProvider, configProvider);
    }

    public static Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2> provideAdTracker(AdTrackerModule adTrackerModule, boolean enabled, AppConfig appConfig, Ta.l_2<ZolagusAdParams.Builder, Ka.D_2> adParamsConfigurer, AnalyticsSink analyticsSink, TrackingConfig trackingConfig) {
        return N9.h_2.e(adTrackerModule.createAdTrackerConfigurer(enabled, appConfig, adParamsConfigurer, analyticsSink, trackingConfig));
    }

    @Override
    public Ta.l_2<ZolagusAdTracker.Builder<okhttp3.w_2>, Ka.D_2> get() {
        // booleanValue() unboxes the flag, so a null from enabledProvider throws
        // NullPointerException before the module runs. Providers are read left to right in
        // argument order.
        return provideAdTracker(this.module, this.enabledProvider.get().booleanValue(), this.coreProvider.get(), this.adEventProvider.get(), this.userProvider.get(), this.configProvider.get());
    }
}
