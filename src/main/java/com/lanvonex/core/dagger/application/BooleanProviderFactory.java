/*
 * Computes whether the tracker is enabled by calling ZolagusTrackerModule.isZTrackerEnabled with
 * an AppConfig, an AnalyticsSink and a DefaultTenantConfig, each taken from its provider when
 * get() runs. The result is a primitive boolean, so unlike the object-returning factories here it
 * gets no not-null check. get() boxes it into the Boolean type that ZtrackerSenderFactory's
 * booleanProvider is declared with.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.DefaultTenantConfig;
import analytics.AnalyticsSink;

public final class BooleanProviderFactory implements dagger.internal.Factory<Boolean> {
    private final ZolagusTrackerModule module;
    private final javax.inject.Provider<AppConfig> coreModuleProvider;
    private final javax.inject.Provider<AnalyticsSink> analyticsSinkProvider;
    private final javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider;

    public BooleanProviderFactory(ZolagusTrackerModule module,
            javax.inject.Provider<AppConfig> coreModuleProvider,
            javax.inject.Provider<AnalyticsSink> analyticsSinkProvider,
            javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider) {
        this.module = module;
        this.coreModuleProvider = coreModuleProvider;
        this.analyticsSinkProvider = analyticsSinkProvider;
        this.tenantConfigProvider = tenantConfigProvider;
    }

    public static BooleanProviderFactory create(ZolagusTrackerModule module,
            javax.inject.Provider<AppConfig> coreModuleProvider,
            javax.inject.Provider<AnalyticsSink> analyticsSinkProvider,
            javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider) {
        return new BooleanProviderFactory(module, coreModuleProvider, analyticsSinkProvider, tenantConfigProvider);
    }

    /**
     * Returns the module's answer unchanged. Callers can pass the three inputs directly without
     * going through providers.
     */
    public static boolean proxyProvideBoolean(ZolagusTrackerModule instance,
            AppConfig appConfig,
            AnalyticsSink analyticsSink,
            DefaultTenantConfig defaultTenantConfig) {
        return instance.isZTrackerEnabled(appConfig, analyticsSink, defaultTenantConfig);
    }

    @Override
    public Boolean get() {
        // Java evaluates arguments left to right, so the three providers are read in parameter
        // order before the module runs. An exception from one of them stops the later ones.
        return proxyProvideBoolean(module, coreModuleProvider.get(), analyticsSinkProvider.get(), tenantConfigProvider.get());
    }
}
