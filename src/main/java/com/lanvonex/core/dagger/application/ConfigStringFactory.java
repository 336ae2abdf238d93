package com.lanvonex.core.dagger.application;

/**
 * Supplies the String from ApplicationModule3.provideDeviceSerial, with no input besides the
 * module.
 */
public final class ConfigStringFactory implements N9.e<String> {
    private final ApplicationModule3 module;

    public ConfigStringFactory(ApplicationModule3 applicationModule) {
        this.module = applicationModule;
    }

    public static ConfigStringFactory create(ApplicationModule3 applicationModule) {
        return new ConfigStringFactory(applicationModule);
    }

    public static String provideConfigString(ApplicationModule3 applicationModule) {
        return N9.h_2.e(applicationModule.provideDeviceSerial());
    }

    @Override
    public String get() {
        return provideConfigString(this.module);
    }
}
