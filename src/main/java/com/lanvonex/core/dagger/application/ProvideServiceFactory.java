/*
 * Produces an AdvertisingIdProvider by calling ApplicationModule3.provideVideoTracker with a
 * Context, a PlayServicesChecker and a DefaultTenantConfig. get() resolves the three providers and
 * delegates to the static provide, which rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.DefaultTenantConfig;

import advertising.AdvertisingIdProvider;

public final class ProvideServiceFactory implements dagger.internal.Factory<AdvertisingIdProvider> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<Context> context;
    /**
     * Supplies the PlayServicesChecker, the second argument to provideVideoTracker.
     */
    private final javax.inject.Provider<PlayServicesChecker> utils;
    /**
     * Supplies the DefaultTenantConfig, passed last.
     */
    private final javax.inject.Provider<DefaultTenantConfig> coreConfig;

    public ProvideServiceFactory(
            ApplicationModule3 module,
            javax.inject.Provider<Context> context,
            javax.inject.Provider<PlayServicesChecker> utils,
            javax.inject.Provider<DefaultTenantConfig> coreConfig
    ) {
        super();
        this.module=module;
        this.context=context;
        this.utils=utils;
        this.coreConfig=coreConfig;
    }

    @Override
    public AdvertisingIdProvider get() {
        // The Context is resolved first, then the checker, then the config; if one provider
        // throws, the rest are skipped and no AdvertisingIdProvider is made.
        return provide(module, context.get(), utils.get(), coreConfig.get());
    }

    public static ProvideServiceFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<Context> context,
            javax.inject.Provider<PlayServicesChecker> utils,
            javax.inject.Provider<DefaultTenantConfig> coreConfig
    ) {
        return new ProvideServiceFactory(module, context, utils, coreConfig);
    }

    public static AdvertisingIdProvider provide(
            ApplicationModule3 instance,
            Context context,
            PlayServicesChecker utils,
            DefaultTenantConfig coreConfig
    ) {
        // The AdvertisingIdProvider comes from the module method provideVideoTracker; a null
        // return raises NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVideoTracker(context, utils, coreConfig));
    }
}
