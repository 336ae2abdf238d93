/*
 * Supplies a String taken from ApplicationModule3.provideDeviceSerial, with no other inputs.
 */
package com.lanvonex.core.dagger.application;

public final class ConfigStringFactory implements dagger.internal.Factory<String> {
    private final ApplicationModule3 module;

    public ConfigStringFactory(ApplicationModule3 applicationModule) {
        this.module = applicationModule;
    }

    public static ConfigStringFactory create(ApplicationModule3 applicationModule) {
        return new ConfigStringFactory(applicationModule);
    }

    /**
     * The module is called again on each get(). A null value is rejected with NullPointerException
     * rather than injected.
     */
    public static String provideConfigString(ApplicationModule3 applicationModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideDeviceSerial());
    }

    @Override
    public String get() {
        return provideConfigString(this.module);
    }
}
