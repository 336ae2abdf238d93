/*
 * Dagger factory that wires a session manager, a ZapiService2 and a TimeProvider into
 * DalnoVikActiveDataSource.
 */
package com.lanvonex.core.contentaggregation;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.ui.TimeProvider;
import session.ZSessionManager;
import com.lanvonex.core.service.retrofit.ZapiService2;

/**
 * Creates a DalnoVikActiveDataSource from three providers. Nothing is cached here, so each
 * get() yields a fresh instance.
 */
public final class ContentAggregator_Factory implements Factory<DalnoVikActiveDataSource> {
    /**
     * sdkProvider supplies the ZSessionManager and settingsProvider supplies the TimeProvider.
     */
    private final Provider<ZSessionManager> sdkProvider;
    private final Provider<ZapiService2> serviceProvider;
    private final Provider<TimeProvider> settingsProvider;

    public ContentAggregator_Factory(
            Provider<ZSessionManager> sdkProvider,
            Provider<ZapiService2> serviceProvider,
            Provider<TimeProvider> settingsProvider) {
        this.sdkProvider = sdkProvider;
        this.serviceProvider = serviceProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ContentAggregator_Factory create(
            Provider<ZSessionManager> sdkProvider,
            Provider<ZapiService2> serviceProvider,
            Provider<TimeProvider> settingsProvider) {
        return new ContentAggregator_Factory(sdkProvider, serviceProvider, settingsProvider);
    }

    /**
     * The argument order matches the DalnoVikActiveDataSource constructor, and a constructor call
     * cannot yield null, so there is no precondition check on the result.
     */
    public static DalnoVikActiveDataSource provideInstance(
            ZSessionManager sdk,
            ZapiService2 service,
            TimeProvider settings) {
        return new DalnoVikActiveDataSource(sdk, service, settings);
    }

    @Override
    public DalnoVikActiveDataSource get() {
        // Resolves the three providers in constructor order on every call; any reuse of instances
        // comes from the providers, not from this factory.
        return provideInstance(sdkProvider.get(), serviceProvider.get(), settingsProvider.get());
    }
}
