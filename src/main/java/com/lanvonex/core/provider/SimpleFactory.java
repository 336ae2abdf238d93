/*
 * Dagger factory for AdInfoFactory, which needs no dependencies. create returns a single factory
 * instance kept in a holder class loaded on first use, while get and newInstance each construct a
 * new AdInfoFactory.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory<AdInfoFactory> {

    @Override
    public AdInfoFactory get() {
        return newInstance();
    }

    public static SimpleFactory create() {
        return InstanceHolder.create();
    }

    public static AdInfoFactory newInstance() {
        return new AdInfoFactory();
    }

    private static final class InstanceHolder {
        private static final SimpleFactory INSTANCE = new SimpleFactory();

        static SimpleFactory create() {
            return INSTANCE;
        }
    }
}
