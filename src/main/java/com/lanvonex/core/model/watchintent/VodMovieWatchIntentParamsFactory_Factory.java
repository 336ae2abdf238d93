/*
 * Builds VodMovieWatchIntentParamsFactory objects for Dagger from three providers: a
 * VodMovieRepository, a VodStatusRepository and a VodSubscriptionHelper. The constructor and
 * create() only keep the providers in final fields. Dependencies are fetched inside get() and
 * handed by position to newInstance(), which passes them to the target constructor in that same
 * order.
 */
package com.lanvonex.core.model.watchintent;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper;

import app.vod.VodMovieRepository;

public final class VodMovieWatchIntentParamsFactory_Factory implements Factory<VodMovieWatchIntentParamsFactory> {
    private final Provider<VodMovieRepository> vodMovieRepositoryProvider;

    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    /**
     * Holds the VodSubscriptionHelper provider; its value reaches the target constructor as the
     * third argument, named vodSubscriptionUtils.
     */
    private final Provider<VodSubscriptionHelper> vodSubscriptionUtilsProvider;

    /**
     * Stores the providers without checking them; a null provider only shows up later, as a
     * NullPointerException when get() calls it.
     */
    public VodMovieWatchIntentParamsFactory_Factory(Provider<VodMovieRepository> vodMovieRepositoryProvider, Provider<VodStatusRepository> vodStatusRepositoryProvider, Provider<VodSubscriptionHelper> vodSubscriptionUtilsProvider) {
        this.vodMovieRepositoryProvider = vodMovieRepositoryProvider;
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
        this.vodSubscriptionUtilsProvider = vodSubscriptionUtilsProvider;
    }

    @Override
    public VodMovieWatchIntentParamsFactory get() {
        // The three providers are queried left to right on every call, so a new instance is made
        // each time. If one throws, the providers before it have already run and no object is
        // returned.
        return newInstance(vodMovieRepositoryProvider.get(), vodStatusRepositoryProvider.get(), vodSubscriptionUtilsProvider.get());
    }

    public static VodMovieWatchIntentParamsFactory_Factory create(Provider<VodMovieRepository> vodMovieRepositoryProvider, Provider<VodStatusRepository> vodStatusRepositoryProvider, Provider<VodSubscriptionHelper> vodSubscriptionUtilsProvider) {
        return new VodMovieWatchIntentParamsFactory_Factory(vodMovieRepositoryProvider, vodStatusRepositoryProvider, vodSubscriptionUtilsProvider);
    }

    public static VodMovieWatchIntentParamsFactory newInstance(VodMovieRepository vodMovieRepository, VodStatusRepository vodStatusRepository, VodSubscriptionHelper vodSubscriptionUtils) {
        return new VodMovieWatchIntentParamsFactory(vodMovieRepository, vodStatusRepository, vodSubscriptionUtils);
    }
}
