/*
 * Dagger factory with no dependencies whose get() builds a new OsdProgressRepository on every
 * call, exposed as a single shared factory instance.
 */
package com.lanvonex.core.component.progress.repository;

import dagger.internal.Factory;

public final class ProgressRepositoryFactory implements Factory<OsdProgressRepository> {
    /**
     * The holder class is initialised on the first getInstance call, so INSTANCE is created once
     * at that point.
     */
    private static final class SingletonHolder {
        private static final ProgressRepositoryFactory INSTANCE = new ProgressRepositoryFactory();
    }

    public static ProgressRepositoryFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public OsdProgressRepository get() {
        return newInstance();
    }

    public static OsdProgressRepository newInstance() {
        return new OsdProgressRepository();
    }
}
