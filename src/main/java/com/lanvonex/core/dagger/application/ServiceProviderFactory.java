/*
 * Offers only a static helper and does not implement the factory interface. The helper asks the
 * ApplicationModule3's provideAdsHandler for a RequestSigner built from tenant config, session,
 * time provider and hasher inputs, then rejects null.
 */
package com.lanvonex.core.dagger.application;

import app.ui.TimeProvider;
import signing.RequestSigner;
import com.lanvonex.android.coremodule.util.Hasher;
import com.lanvonex.core.DefaultTenantConfig;
import app.session.source.SessionSource;

public final class ServiceProviderFactory {
    public static RequestSigner provideServiceProvider(ApplicationModule3 module, DefaultTenantConfig config, SessionSource session, TimeProvider timeProvider, Hasher hasher) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdsHandler(config, session, timeProvider, hasher));
    }
}
