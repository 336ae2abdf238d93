/*
 * Holds the module and three providers, and on each get() resolves a DefaultTenantConfig, a
 * PlayServicesChecker and a Context and hands them to the static provide. provide forwards those
 * values to the module in that same order and passes back whatever it returns, unless it is null.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.ssomanager.SsoConfig;

/**
 * Supplies the SsoConfig that ProvideSsoManagerFactory takes as an input. It is built by the
 * module method named provideSsoManager, while SsoManager itself comes from provideSsoSession.
 */
public final class ProvideSsoClientFactory implements dagger.internal.Factory<SsoConfig> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<DefaultTenantConfig> coreConfig;
    /**
     * Supplies the PlayServicesChecker, passed between the tenant config and the Context.
     */
    private final javax.inject.Provider<PlayServicesChecker> utils;
    private final javax.inject.Provider<Context> context;

    public ProvideSsoClientFactory(
            ApplicationModule3 module,
            javax.inject.Provider<DefaultTenantConfig> coreConfig,
            javax.inject.Provider<PlayServicesChecker> utils,
            javax.inject.Provider<Context> context
    ) {
        super();
        this.module=module;
        this.coreConfig=coreConfig;
        this.utils=utils;
        this.context=context;
    }

    @Override
    public SsoConfig get() {
        // ProvideServiceFactory takes the same three types, but here the Context comes last, so
        // the argument lists of the two factories cannot be copied between them.
        return provide(module, coreConfig.get(), utils.get(), context.get());
    }

    public static ProvideSsoClientFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<DefaultTenantConfig> coreConfig,
            javax.inject.Provider<PlayServicesChecker> utils,
            javax.inject.Provider<Context> context
    ) {
        return new ProvideSsoClientFactory(module, coreConfig, utils, context);
    }

    public static SsoConfig provide(
            ApplicationModule3 instance,
            DefaultTenantConfig coreConfig,
            PlayServicesChecker utils,
            Context context
    ) {
        // A null SsoConfig raises NullPointerException here, so it is never handed on to the
        // SsoManager factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSsoManager(coreConfig, utils, context));
    }
}
