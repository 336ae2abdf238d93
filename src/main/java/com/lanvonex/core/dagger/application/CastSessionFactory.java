/*
 * Builds a CastMediaLoader from a CastMediaInfoMapper, a BuildMediaLoadRequestDataUseCase and a
 * Gt12AdMarkersEligibility. get() resolves the three providers in that order and hands them, with
 * the stored CastModule, to provideCastSession. provideCastSession calls createCastMediaLoader and
 * rejects null. Each get() resolves all three inputs again, with no caching in this class.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.cast.CastMediaInfoMapper;
import com.lanvonex.core.cast.CastMediaLoader;
import gt12.Gt12AdMarkersEligibility;
import mediaload.BuildMediaLoadRequestDataUseCase;

public final class CastSessionFactory implements dagger.internal.Factory<CastMediaLoader> {
    private final javax.inject.Provider<CastMediaInfoMapper> castController;
    /**
     * Supplies the BuildMediaLoadRequestDataUseCase passed second to createCastMediaLoader.
     */
    private final javax.inject.Provider<BuildMediaLoadRequestDataUseCase> castSettings;
    private final javax.inject.Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibility;
    private final CastModule module;

    public CastSessionFactory(CastModule module2, javax.inject.Provider<CastMediaInfoMapper> castController2, javax.inject.Provider<BuildMediaLoadRequestDataUseCase> castSettings2, javax.inject.Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibility2) {
        this.module = module2;
        this.castController = castController2;
        this.castSettings = castSettings2;
        this.gt12AdMarkersEligibility = gt12AdMarkersEligibility2;
    }

    public static CastSessionFactory create(CastModule module2, javax.inject.Provider<CastMediaInfoMapper> castController2, javax.inject.Provider<BuildMediaLoadRequestDataUseCase> castSettings2, javax.inject.Provider<Gt12AdMarkersEligibility> gt12AdMarkersEligibility2) {
        return new CastSessionFactory(module2, castController2, castSettings2, gt12AdMarkersEligibility2);
    }

    public static CastMediaLoader provideCastSession(CastModule module2, CastMediaInfoMapper castController2, BuildMediaLoadRequestDataUseCase castSettings2, Gt12AdMarkersEligibility gt12AdMarkersEligibility2) {
        // A null loader from the module throws NullPointerException here instead of reaching the
        // caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.createCastMediaLoader(castController2, castSettings2, gt12AdMarkersEligibility2));
    }

    @Override
    public CastMediaLoader get() {
        // Providers are called left to right: mapper, then use case, then eligibility.
        return provideCastSession(this.module, this.castController.get(), this.castSettings.get(), this.gt12AdMarkersEligibility.get());
    }
}
