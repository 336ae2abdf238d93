/*
 * Supplies AppConfig from AppModule.provideDeviceConfig, which needs no input besides the module.
 * Each get() calls it again, and a null result raises NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;

public final class CoreModuleFactory implements dagger.internal.Factory<AppConfig> {
    private final AppModule module;

    public CoreModuleFactory(AppModule module) {
        this.module = module;
    }

    public static CoreModuleFactory create(AppModule module) {
        return new CoreModuleFactory(module);
    }

    /**
     * Static entry for callers that hold the module but no factory instance.
     */
    public static AppConfig proxyProvideCoreModule(AppModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceConfig());
    }

    @Override
    public AppConfig get() {
        return proxyProvideCoreModule(module);
    }
}
