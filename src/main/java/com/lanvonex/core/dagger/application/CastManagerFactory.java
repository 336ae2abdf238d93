/*
 * Supplies a CastPlayableInfoMapper by calling the CastModule's createCastPlayableInfoMapper on
 * every get(); it needs no other dependencies.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.cast.CastPlayableInfoMapper;

public final class CastManagerFactory implements dagger.internal.Factory<CastPlayableInfoMapper> {
    private final CastModule module;

    public CastManagerFactory(CastModule module2) {
        this.module = module2;
    }

    public static CastManagerFactory create(CastModule module2) {
        return new CastManagerFactory(module2);
    }

    public static CastPlayableInfoMapper provideCastManager(CastModule module2) {
        // Throws NullPointerException if the module yields null, so the binding is never null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.createCastPlayableInfoMapper());
    }

    @Override
    public CastPlayableInfoMapper get() {
        return provideCastManager(this.module);
    }
}
