package com.lanvonex.core.dagger.application;

import config.CoreConfig;

public final class CoreConfigFactory implements N9.e<CoreConfig> {
    private final MediaInfoModule module;

    public CoreConfigFactory(MediaInfoModule module) {
        this.module = module;
    }

    public static CoreConfigFactory create(MediaInfoModule module) {
        return new CoreConfigFactory(module);
    }

    /**
     * Needs no other input; the module alone supplies the value, so get() only forwards the stored
     * module.
     */
    public static CoreConfig provideCoreConfig(MediaInfoModule module) {
        return N9.h_2.e(module.provideStartTimeCalculator());
    }

    @Override
    public CoreConfig get() {
        return provideCoreConfig(this.module);
    }
}
