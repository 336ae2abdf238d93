/*
 * Supplies the SdkConfig returned by the ApplicationModule's provideSdkConfig, with no inputs
 * beyond the module itself.
 */
package com.lanvonex.core.dagger.application;

import sdk.SdkConfig;

public final class ModuleProviderFactory implements dagger.internal.Factory<SdkConfig> {
    private final ApplicationModule module;

    public ModuleProviderFactory(ApplicationModule module2) {
        this.module = module2;
    }

    public static ModuleProviderFactory create(ApplicationModule module2) {
        return new ModuleProviderFactory(module2);
    }

    public static SdkConfig provideModuleProvider(ApplicationModule module2) {
        // A null SdkConfig throws NullPointerException here, so consumers such as
        // provideNetworkInfo never receive null from this factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideSdkConfig());
    }

    @Override
    public SdkConfig get() {
        return provideModuleProvider(this.module);
    }
}
