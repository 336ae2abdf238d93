/*
 * Supplies WatchIntentParamsFactory objects through Dagger's Factory interface. The target takes
 * no dependencies, so one factory instance is shared from a nested holder class, while get() still
 * returns a new WatchIntentParamsFactory each time.
 */
package com.lanvonex.core.model.watchintent;

import dagger.internal.Factory;

public final class WatchIntentParamsFactory_Factory implements Factory<WatchIntentParamsFactory> {
    @Override
    public WatchIntentParamsFactory get() {
        return newInstance();
    }

    public static WatchIntentParamsFactory_Factory create() {
        return InstanceHolder.instance();
    }

    public static WatchIntentParamsFactory newInstance() {
        return new WatchIntentParamsFactory();
    }

    private static final class InstanceHolder {
        private static final WatchIntentParamsFactory_Factory INSTANCE = new WatchIntentParamsFactory_Factory();

        static WatchIntentParamsFactory_Factory instance() {
            return INSTANCE;
        }
    }
}
