/*
 * Produces a LaunchActions.Action by passing the resolved Context to
 * ApplicationModule2.createLaunchAction.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import launch.LaunchActions;

public final class ServiceConfigFactory implements dagger.internal.Factory<LaunchActions.Action> {
    private final javax.inject.Provider<Context> contextProvider;
    private final ApplicationModule2 module;

    public ServiceConfigFactory(ApplicationModule2 applicationModule, javax.inject.Provider<Context> contextProvider) {
        this.module = applicationModule;
        this.contextProvider = contextProvider;
    }

    public static ServiceConfigFactory create(ApplicationModule2 applicationModule, javax.inject.Provider<Context> contextProvider) {
        return new ServiceConfigFactory(applicationModule, contextProvider);
    }

    /**
     * Only a Context is needed, and the module builds the action from it. A null return is
     * rejected with NullPointerException.
     */
    public static LaunchActions.Action provideServiceConfig(ApplicationModule2 applicationModule, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createLaunchAction(context));
    }

    @Override
    public LaunchActions.Action get() {
        // Each call asks the Context provider and the module again, so this class hands out no
        // cached action.
        return provideServiceConfig(this.module, this.contextProvider.get());
    }
}
