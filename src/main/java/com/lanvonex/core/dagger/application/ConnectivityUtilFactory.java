/*
 * Supplies a PlayServicesChecker built by the ApplicationModule3's provideNetworkMonitor from an
 * Android Context and a GoogleApiAvailability. get() resolves the Context provider first and the
 * GoogleApiAvailability provider second. It then passes both to the static
 * provideConnectivityUtil, which null-checks the module result.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;

public final class ConnectivityUtilFactory implements dagger.internal.Factory<PlayServicesChecker> {
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<GoogleApiAvailability> googleApiAvailability;
    private final ApplicationModule3 module;

    public ConnectivityUtilFactory(ApplicationModule3 module2, javax.inject.Provider<Context> context2, javax.inject.Provider<GoogleApiAvailability> googleApiAvailability2) {
        this.module = module2;
        this.context = context2;
        this.googleApiAvailability = googleApiAvailability2;
    }

    public static ConnectivityUtilFactory create(ApplicationModule3 module2, javax.inject.Provider<Context> context2, javax.inject.Provider<GoogleApiAvailability> googleApiAvailability2) {
        return new ConnectivityUtilFactory(module2, context2, googleApiAvailability2);
    }

    public static PlayServicesChecker provideConnectivityUtil(ApplicationModule3 module2, Context context2, GoogleApiAvailability googleApiAvailability2) {
        // The module method takes the context before the availability object; because the two
        // types differ, swapping them would not compile. A null result throws
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideNetworkMonitor(context2, googleApiAvailability2));
    }

    @Override
    public PlayServicesChecker get() {
        return provideConnectivityUtil(this.module, this.context.get(), this.googleApiAvailability.get());
    }
}
