/*
 * Dagger factory that builds an AdSessionRepository around a ZapiService2; get() asks the stored
 * provider for the service on each call and returns a new repository, never a cached one.
 */
package com.lanvonex.core.component.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.service.retrofit.ZapiService2;

public final class AdsFactory implements Factory<AdSessionRepository> {
    private final Provider<ZapiService2> serviceProvider;

    public AdsFactory(Provider<ZapiService2> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static AdsFactory create(Provider<ZapiService2> serviceProvider) {
        return new AdsFactory(serviceProvider);
    }

    public static AdSessionRepository newInstance(ZapiService2 service) {
        return new AdSessionRepository(service);
    }

    @Override public AdSessionRepository get() {
        return newInstance(serviceProvider.get());
    }
}
