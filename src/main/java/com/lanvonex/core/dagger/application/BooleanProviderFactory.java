package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;
import com.lanvonex.core.DefaultTenantConfig;
import analytics.AnalyticsSink;

/**
 * Supplies the tracker flag from ZolagusTrackerModule.isZTrackerEnabled, which reads the app
 * config, the analytics sink and the tenant config.
 */
public final class BooleanProviderFactory implements N9.e<Boolean> {
    private final ZolagusTrackerModule module;
    private final Ia.a_2<AppConfig> coreModuleProvider;
    private final Ia.a_2<AnalyticsSink> analyticsSinkProvider;
    private final Ia.a_2<DefaultTenantConfig> tenantConfigProvider;

    public BooleanProviderFactory(ZolagusTrackerModule module,
            Ia.a_2<AppConfig> coreModuleProvider,
            Ia.a_2<AnalyticsSink> analyticsSinkProvider,
            Ia.a_2<DefaultTenantConfig> tenantConfigProvider) {
        this.module = module;
        this.coreModuleProvider = coreModuleProvider;
        this.analyticsSinkProvider = analyticsSinkProvider;
        this.tenantConfigProvider = tenantConfigProvider;
    }

    public static BooleanProviderFactory create(ZolagusTrackerModule module,
            Ia.a_2<AppConfig> coreModuleProvider,
            Ia.a_2<AnalyticsSink> analyticsSinkProvider,
            Ia.a_2<DefaultTenantConfig> tenantConfigProvider) {
        return new BooleanProviderFactory(module, coreModuleProvider, analyticsSinkProvider, tenantConfigProvider);
    }

    /**
     * Returns a primitive, so this path never yields null.
     */
    public static boolean proxyProvideBoolean(ZolagusTrackerModule instance,
            AppConfig appConfig,
            AnalyticsSink analyticsSink,
            DefaultTenantConfig defaultTenantConfig) {
        return instance.isZTrackerEnabled(appConfig, analyticsSink, defaultTenantConfig);
    }

    @Override
    public Boolean get() {
        // The primitive is autoboxed through Boolean.valueOf, so the result is always one of the
        // two shared Boolean constants. Nothing is stored, and each call reads all three sources
        // again and evaluates the flag again.
        return proxyProvideBoolean(module, coreModuleProvider.get(), analyticsSinkProvider.get(), tenantConfigProvider.get());
    }
}
