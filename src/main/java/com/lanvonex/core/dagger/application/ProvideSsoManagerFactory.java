package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.lanvonex.ssomanager.SsoConfig;
import com.lanvonex.ssomanager.SsoManager;

/**
 * Supplies the SsoManager from ApplicationModule3.provideSsoSession, given a Context and an
 * SsoConfig.
 */
public final class ProvideSsoManagerFactory implements dagger.internal.Factory<SsoManager> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<SsoConfig> ssoClient;

    public ProvideSsoManagerFactory(
            ApplicationModule3 module,
            javax.inject.Provider<Context> context,
            javax.inject.Provider<SsoConfig> ssoClient
    ) {
        super();
        this.module=module;
        this.context=context;
        this.ssoClient=ssoClient;
    }

    @Override
    public SsoManager get() {
        // Context is resolved before the SsoConfig, and both are read again on every get().
        // Whether the same instances come back depends on the providers passed in.
        return provide(module, context.get(), ssoClient.get());
    }

    public static ProvideSsoManagerFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<Context> context,
            javax.inject.Provider<SsoConfig> ssoClient
    ) {
        return new ProvideSsoManagerFactory(module, context, ssoClient);
    }

    public static SsoManager provide(
            ApplicationModule3 instance,
            Context context,
            SsoConfig ssoClient
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSsoSession(context, ssoClient));
    }
}
