/*
 * Builds a TcfConfig by passing a DefaultTenantConfig, a ZSessionManager, an AnalyticsSink and a
 * TcfEnabled to ApplicationModule3.provideTcfConfig. get() resolves the four providers on each
 * call and routes them through the static provideTcf, which throws NullPointerException if the
 * module returns null. Nothing is cached here, so whether a TcfConfig is reused depends on scoping
 * outside this class.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.tcf.TcfConfig;
import app.consent.TcfEnabled;
import session.ZSessionManager;

public final class TcfFactory implements dagger.internal.Factory<TcfConfig> {
    private final javax.inject.Provider<DefaultTenantConfig> coreProvider;
    /**
     * providerProvider yields the ZSessionManager, userProvider the AnalyticsSink and
     * consentProvider the TcfEnabled value.
     */
    private final javax.inject.Provider<ZSessionManager> providerProvider;
    private final ApplicationModule3 module;
    private final javax.inject.Provider<TcfEnabled> consentProvider;
    private final javax.inject.Provider<AnalyticsSink> userProvider;

    /**
     * The parameters follow provideTcf's order (tenant config, session manager, analytics sink,
     * then TcfEnabled), not the field order.
     */
    public TcfFactory(ApplicationModule3 applicationModule, javax.inject.Provider<DefaultTenantConfig> coreProvider, javax.inject.Provider<ZSessionManager> providerProvider, javax.inject.Provider<AnalyticsSink> userProvider, javax.inject.Provider<TcfEnabled> consentProvider) {
        this.module = applicationModule;
        this.coreProvider = coreProvider;
        this.providerProvider = providerProvider;
        this.userProvider = userProvider;
        this.consentProvider = consentProvider;
    }

    public static TcfFactory create(ApplicationModule3 applicationModule, javax.inject.Provider<DefaultTenantConfig> coreProvider, javax.inject.Provider<ZSessionManager> providerProvider, javax.inject.Provider<AnalyticsSink> userProvider, javax.inject.Provider<TcfEnabled> consentProvider) {
        return new TcfFactory(applicationModule, coreProvider, providerProvider, userProvider, consentProvider);
    }

    public static TcfConfig provideTcf(ApplicationModule3 applicationModule, DefaultTenantConfig defaultTenantConfig, ZSessionManager zSessionManager, AnalyticsSink analyticsSink, TcfEnabled tcfEnabled) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideTcfConfig(defaultTenantConfig, zSessionManager, analyticsSink, tcfEnabled));
    }

    @Override
    public TcfConfig get() {
        // The tenant config is resolved first and TcfEnabled last.
        return provideTcf(this.module, this.coreProvider.get(), this.providerProvider.get(), this.userProvider.get(), this.consentProvider.get());
    }
}
