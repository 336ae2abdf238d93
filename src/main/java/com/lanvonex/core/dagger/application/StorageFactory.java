/*
 * Supplies a NielsenConfig taken from ApplicationModule2.createDisabledFlag, with no dependencies
 * beyond the module itself.
 */
package com.lanvonex.core.dagger.application;

import nielsen.NielsenConfig;

public final class StorageFactory implements dagger.internal.Factory<NielsenConfig> {
    private final ApplicationModule2 module;

    public StorageFactory(ApplicationModule2 applicationModule) {
        this.module = applicationModule;
    }

    public static StorageFactory create(ApplicationModule2 applicationModule) {
        return new StorageFactory(applicationModule);
    }

    /**
     * The module method takes no arguments. Its result is null-checked before being returned, so a
     * null raises NullPointerException.
     */
    public static NielsenConfig provideStorage(ApplicationModule2 applicationModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.createDisabledFlag());
    }

    @Override
    public NielsenConfig get() {
        return provideStorage(this.module);
    }
}
