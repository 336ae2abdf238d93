/*
 * Supplies the lambda that configures an AdZolagusConfig.Builder typed on okhttp3.Interceptor by
 * passing five resolved dependencies to AdTrackerModule.createAdTrackerConfigurer. Two of its
 * inputs, a Boolean flag and a params configurer, have the types that FeatureFlagFactory and
 * AdEventHandlerFactory produce. Its output has the type that AdvertisingFactory consumes. get()
 * resolves every provider on each call and delegates to provideAdTracker, which throws
 * NullPointerException if the module returns null.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.ztracker.zolagus.ad.AdZolagusParams;
import com.lanvonex.ztracker.zolagus.ad.AdZolagusConfig;
import trackerlogging.ZTrackerLogger;

public final class AdTrackerFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> {
    private final javax.inject.Provider<kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit>> adEventProvider;
    private final javax.inject.Provider<AppConfig> coreProvider;
    /**
     * get() unboxes this value, so this provider must not yield null.
     */
    private final javax.inject.Provider<Boolean> enabledProvider;
    private final AdTrackerModule module;
    private final javax.inject.Provider<ZTrackerLogger> configProvider;
    private final javax.inject.Provider<AnalyticsSink> userProvider;

    public AdTrackerFactory(AdTrackerModule adTrackerModule, javax.inject.Provider<Boolean> enabledProvider, javax.inject.Provider<AppConfig> coreProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit>> adEventProvider, javax.inject.Provider<AnalyticsSink> userProvider, javax.inject.Provider<ZTrackerLogger> configProvider) {
        this.module = adTrackerModule;
        this.enabledProvider = enabledProvider;
        this.coreProvider = coreProvider;
        this.adEventProvider = adEventProvider;
        this.userProvider = userProvider;
        this.configProvider = configProvider;
    }

    public static AdTrackerFactory create(AdTrackerModule adTrackerModule, javax.inject.Provider<Boolean> enabledProvider, javax.inject.Provider<AppConfig> coreProvider, javax.inject.Provider<kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit>> adEventProvider, javax.inject.Provider<AnalyticsSink> userProvider, javax.inject.Provider<ZTrackerLogger> configProvider) {
        return new AdTrackerFactory(adTrackerModule, enabledProvider, coreProvider, adEventProvider, userProvider, configProvider);
    }

    /**
     * The parameter order here, not the field order, decides the order in which get() resolves its
     * providers: flag, AppConfig, params configurer, AnalyticsSink, then ZTrackerLogger.
     */
    public static kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> provideAdTracker(AdTrackerModule adTrackerModule, boolean enabled, AppConfig appConfig, kotlin.jvm.functions.Function1<AdZolagusParams.Builder, kotlin.Unit> adParamsConfigurer, AnalyticsSink analyticsSink, ZTrackerLogger trackingConfig) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(adTrackerModule.createAdTrackerConfigurer(enabled, appConfig, adParamsConfigurer, analyticsSink, trackingConfig));
    }

    @Override
    public kotlin.jvm.functions.Function1<AdZolagusConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> get() {
        // Java evaluates these arguments left to right, so enabledProvider is queried first. If it
        // yields null, booleanValue() throws NullPointerException before any other provider is
        // touched.
        return provideAdTracker(this.module, this.enabledProvider.get().booleanValue(), this.coreProvider.get(), this.adEventProvider.get(), this.userProvider.get(), this.configProvider.get());
    }
}
