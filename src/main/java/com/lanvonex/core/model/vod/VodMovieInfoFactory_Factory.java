/*
 * Supplies VodMovieInfoFactory objects through Dagger's Factory interface: create() returns one
 * shared factory kept in a nested holder class, and get() builds a new VodMovieInfoFactory through
 * newInstance() on every call.
 */
package com.lanvonex.core.model.vod;

import dagger.internal.Factory;

public final class VodMovieInfoFactory_Factory implements Factory<VodMovieInfoFactory> {
    @Override
    public VodMovieInfoFactory get() {
        return newInstance();
    }

    public static VodMovieInfoFactory_Factory create() {
        return InstanceHolder.instance();
    }

    public static VodMovieInfoFactory newInstance() {
        return new VodMovieInfoFactory();
    }

    private static final class InstanceHolder {
        private static final VodMovieInfoFactory_Factory INSTANCE = new VodMovieInfoFactory_Factory();

        static VodMovieInfoFactory_Factory instance() {
            return INSTANCE;
        }
    }
}
