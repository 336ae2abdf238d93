/*
 * Supplies the WifiManager from ApplicationModule3.provideWifiManager, given a Context that get()
 * resolves on every call.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class ProvideWifiManagerFactory implements dagger.internal.Factory<WifiManager> {
    private final ApplicationModule3 module;
    private final javax.inject.Provider<Context> context;

    public ProvideWifiManagerFactory(ApplicationModule3 module, javax.inject.Provider<Context> context) {
        super();
        this.module=module;
        this.context=context;
    }

    @Override
    public WifiManager get() {
        return provide(module, context.get());
    }

    public static ProvideWifiManagerFactory create(ApplicationModule3 module, javax.inject.Provider<Context> context) {
        return new ProvideWifiManagerFactory(module, context);
    }

    public static WifiManager provide(ApplicationModule3 instance, Context context) {
        // How the WifiManager is obtained from the Context is left to the module; if it returns
        // null, checkNotNullFromProvides throws NullPointerException instead of injecting null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWifiManager(context));
    }
}
