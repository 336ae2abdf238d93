/*
 * Supplies a StartTimeCalculator from the MediaInfoModule's provideStartTimeCalculator each time
 * get() is called.
 */
package com.lanvonex.core.dagger.application;

import timing.StartTimeCalculator;

public final class CoreConfigFactory implements dagger.internal.Factory<StartTimeCalculator> {
    private final MediaInfoModule module;

    public CoreConfigFactory(MediaInfoModule module) {
        this.module = module;
    }

    public static CoreConfigFactory create(MediaInfoModule module) {
        return new CoreConfigFactory(module);
    }

    public static StartTimeCalculator provideCoreConfig(MediaInfoModule module) {
        // Null from the module fails fast with NullPointerException, so StartTimeCalculator
        // references from this factory are never null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStartTimeCalculator());
    }

    @Override
    public StartTimeCalculator get() {
        return provideCoreConfig(this.module);
    }
}
