/*
 * Supplies TcfEnabled by resolving the tenant config and analytics sink providers on each get()
 * and passing them to AppModule.provideConsentState. checkNotNullFromProvides rejects a null
 * result.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import app.consent.TcfEnabled;

import com.lanvonex.core.DefaultTenantConfig;

public final class ConsentStateFactory implements dagger.internal.Factory<TcfEnabled> {
    private final AppModule module;

    private final javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider;

    private final javax.inject.Provider<AnalyticsSink> analyticsSinkProvider;

    public ConsentStateFactory(AppModule module,
                               javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
                               javax.inject.Provider<AnalyticsSink> analyticsSinkProvider) {
        this.module = module;
        this.tenantConfigProvider = tenantConfigProvider;
        this.analyticsSinkProvider = analyticsSinkProvider;
    }

    public static ConsentStateFactory create(AppModule module,
                                             javax.inject.Provider<DefaultTenantConfig> tenantConfigProvider,
                                             javax.inject.Provider<AnalyticsSink> analyticsSinkProvider) {
        return new ConsentStateFactory(module, tenantConfigProvider, analyticsSinkProvider);
    }

    public static TcfEnabled provideInstance(AppModule module, DefaultTenantConfig tenantConfig,
                                             AnalyticsSink store) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideConsentState(tenantConfig, store));
    }

    @Override
    public TcfEnabled get() {
        // Every call re-reads both sources, so each new TcfEnabled reflects their current answers.
        // For example, a sink reporting TCF off with a tenant reporting offline still yields an
        // enabled flag.
        return provideInstance(module, tenantConfigProvider.get(), analyticsSinkProvider.get());
    }
}
