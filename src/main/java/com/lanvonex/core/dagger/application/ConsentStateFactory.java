package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import app.consent.TcfEnabled;

import com.lanvonex.core.DefaultTenantConfig;

/**
 * Each get() reads the tenant configuration and the analytics sink from their providers, then asks
 * AppModule.provideConsentState for a new TcfEnabled.
 */
public final class ConsentStateFactory implements N9.e<TcfEnabled> {
    private final AppModule module;

    private final Ia.a_2<DefaultTenantConfig> tenantConfigProvider;

    private final Ia.a_2<AnalyticsSink> analyticsSinkProvider;

    public ConsentStateFactory(AppModule module,
                               Ia.a_2<DefaultTenantConfig> tenantConfigProvider,
                               Ia.a_2<AnalyticsSink> analyticsSinkProvider) {
        this.module = module;
        this.tenantConfigProvider = tenantConfigProvider;
        this.analyticsSinkProvider = analyticsSinkProvider;
    }

    public static ConsentStateFactory create(AppModule module,
                                             Ia.a_2<DefaultTenantConfig> tenantConfigProvider,
                                             Ia.a_2<AnalyticsSink> analyticsSinkProvider) {
        return new ConsentStateFactory(module, tenantConfigProvider, analyticsSinkProvider);
    }

    /**
     * Lets TcfEnabled be built from already resolved values, without creating a factory instance.
     */
    public static TcfEnabled provideInstance(AppModule module, DefaultTenantConfig tenantConfig,
                                             AnalyticsSink store) {
        return N9.h_2.e(module.provideConsentState(tenantConfig, store));
    }

    @Override
    public TcfEnabled get() {
        return provideInstance(module, tenantConfigProvider.get(), analyticsSinkProvider.get());
    }
}
