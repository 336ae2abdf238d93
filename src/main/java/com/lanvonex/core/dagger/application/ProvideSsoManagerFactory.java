package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.lanvonex.ssomanager.SsoClient;
import com.lanvonex.ssomanager.SsoManager;

/**
 * Supplies the SsoManager from ApplicationModule3.provideSsoSession, given a Context and an
 * SsoClient.
 */
public final class ProvideSsoManagerFactory implements N9.e<SsoManager> {
    private final ApplicationModule3 module;
    private final Ia.a_2<Context> context;
    private final Ia.a_2<SsoClient> ssoClient;

    public ProvideSsoManagerFactory(
            ApplicationModule3 module,
            Ia.a_2<Context> context,
            Ia.a_2<SsoClient> ssoClient
    ) {
        super();
        this.module=module;
        this.context=context;
        this.ssoClient=ssoClient;
    }

    @Override
    public SsoManager get() {
        // Context is resolved before the SsoClient, and both are read again on every get().
        // Whether the same instances come back depends on the providers passed in.
        return provide(module, context.get(), ssoClient.get());
    }

    public static ProvideSsoManagerFactory create(
            ApplicationModule3 module,
            Ia.a_2<Context> context,
            Ia.a_2<SsoClient> ssoClient
    ) {
        return new ProvideSsoManagerFactory(module, context, ssoClient);
    }

    public static SsoManager provide(
            ApplicationModule3 instance,
            Context context,
            SsoClient ssoClient
    ) {
        return N9.h_2.e(instance.provideSsoSession(context, ssoClient));
    }
}
