package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.DefaultTenantConfig;

/**
 * Decides whether ad tracking is enabled, from the app config, the analytics sink and the tenant
 * config.
 */
public final class FeatureFlagFactory implements N9.e<Boolean> {
    private final Ia.a_2<AppConfig> coreModuleProvider;
    private final Ia.a_2<DefaultTenantConfig> coreProvider;
    private final AdTrackerModule module;
    private final Ia.a_2<AnalyticsSink> userProvider;

    public FeatureFlagFactory(AdTrackerModule adTrackerModule, Ia.a_2<AppConfig> coreModuleProvider, Ia.a_2<AnalyticsSink> userProvider, Ia.a_2<DefaultTenantConfig> coreProvider) {
        this.module = adTrackerModule;
        this.coreModuleProvider = coreModuleProvider;
        this.userProvider = userProvider;
        this.coreProvider = coreProvider;
    }

    public static FeatureFlagFactory create(AdTrackerModule adTrackerModule, Ia.a_2<AppConfig> coreModuleProvider, Ia.a_2<AnalyticsSink> userProvider, Ia.a_2<DefaultTenantConfig> coreProvider) {
        return new FeatureFlagFactory(adTrackerModule, coreModuleProvider, userProvider, coreProvider);
    }

    /**
     * The result is a primitive returned directly, with no N9.h_2.e call. get() autoboxes it, so
     * the Boolean it returns is never null.
     */
    public static boolean provideFeatureFlag(AdTrackerModule adTrackerModule, AppConfig appConfig, AnalyticsSink analyticsSink, DefaultTenantConfig defaultTenantConfig) {
        return adTrackerModule.isAdTrackerEnabled(appConfig, analyticsSink, defaultTenantConfig);
    }

    @Override
    public Boolean get() {
        return provideFeatureFlag(this.module, this.coreModuleProvider.get(), this.userProvider.get(), this.coreProvider.get());
    }
}
