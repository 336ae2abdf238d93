/*
 * Wraps a CastCoordinator into a CastWrapper through ApplicationModule2.createCastDelegate. get()
 * resolves the coordinator on each call, so whether the same coordinator is reused depends on how
 * easyCastProvider is scoped, not on this class.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.easycast.CastCoordinator;

public final class CastComponentFactory implements dagger.internal.Factory<CastWrapper> {
    private final javax.inject.Provider<CastCoordinator> easyCastProvider;
    private final ApplicationModule2 module;

    public CastComponentFactory(ApplicationModule2 applicationModule, javax.inject.Provider<CastCoordinator> easyCastProvider) {
        this.module = applicationModule;
        this.easyCastProvider = easyCastProvider;
    }

    public static CastComponentFactory create(ApplicationModule2 applicationModule, javax.inject.Provider<CastCoordinator> easyCastProvider) {
        return new CastComponentFactory(applicationModule, easyCastProvider);
    }

    /**
     * Returns the module's result unchanged after a null check that throws NullPointerException.
     */
    public static CastWrapper provideCastComponent(ApplicationModule2 applicationModule, CastCoordinator castCoordinator) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createCastDelegate(castCoordinator));
    }

    @Override
    public CastWrapper get() {
        return provideCastComponent(this.module, this.easyCastProvider.get());
    }
}
