package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.AppConfig;

/**
 * Supplies AppConfig from AppModule.provideDeviceConfig, which takes no inputs. Each get() calls
 * it again.
 */
public final class CoreModuleFactory implements N9.e<AppConfig> {
    private final AppModule module;

    public CoreModuleFactory(AppModule module) {
        this.module = module;
    }

    public static CoreModuleFactory create(AppModule module) {
        return new CoreModuleFactory(module);
    }

    public static AppConfig proxyProvideCoreModule(AppModule instance) {
        return N9.h_2.e(instance.provideDeviceConfig());
    }

    @Override
    public AppConfig get() {
        return proxyProvideCoreModule(module);
    }
}
