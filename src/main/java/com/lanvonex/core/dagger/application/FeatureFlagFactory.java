/*
 * Computes the ad-tracker enabled flag by calling AdTrackerModule.isAdTrackerEnabled with the
 * resolved AppConfig, AnalyticsSink and DefaultTenantConfig. The result has the type that
 * AdTrackerFactory reads through its enabled provider. Nothing is cached, so each get()
 * re-evaluates the check against the providers' current instances.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.DefaultTenantConfig;

public final class FeatureFlagFactory implements dagger.internal.Factory<Boolean> {
    private final javax.inject.Provider<AppConfig> coreModuleProvider;
    private final javax.inject.Provider<DefaultTenantConfig> coreProvider;
    private final AdTrackerModule module;
    private final javax.inject.Provider<AnalyticsSink> userProvider;

    /**
     * The constructor takes its parameters in provideFeatureFlag's order, AppConfig then
     * AnalyticsSink then DefaultTenantConfig. This differs from the order in which the fields are
     * declared.
     */
    public FeatureFlagFactory(AdTrackerModule adTrackerModule, javax.inject.Provider<AppConfig> coreModuleProvider, javax.inject.Provider<AnalyticsSink> userProvider, javax.inject.Provider<DefaultTenantConfig> coreProvider) {
        this.module = adTrackerModule;
        this.coreModuleProvider = coreModuleProvider;
        this.userProvider = userProvider;
        this.coreProvider = coreProvider;
    }

    public static FeatureFlagFactory create(AdTrackerModule adTrackerModule, javax.inject.Provider<AppConfig> coreModuleProvider, javax.inject.Provider<AnalyticsSink> userProvider, javax.inject.Provider<DefaultTenantConfig> coreProvider) {
        return new FeatureFlagFactory(adTrackerModule, coreModuleProvider, userProvider, coreProvider);
    }

    /**
     * The result is a primitive returned directly, with no dagger.internal.Preconditions.e call. get() autoboxes it, so
     * the Boolean it returns is never null.
     */
    public static boolean provideFeatureFlag(AdTrackerModule adTrackerModule, AppConfig appConfig, AnalyticsSink analyticsSink, DefaultTenantConfig defaultTenantConfig) {
        return adTrackerModule.isAdTrackerEnabled(appConfig, analyticsSink, defaultTenantConfig);
    }

    @Override
    public Boolean get() {
        // Providers are resolved left to right, coreModuleProvider first and coreProvider last.
        return provideFeatureFlag(this.module, this.coreModuleProvider.get(), this.userProvider.get(), this.coreProvider.get());
    }
}
