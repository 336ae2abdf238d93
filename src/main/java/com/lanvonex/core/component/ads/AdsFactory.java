package com.lanvonex.core.component.ads;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.service.retrofit.ZapiService2;

/**
 * Builds an AdSessionRepository around a ZapiService2. The provider is read on every get(), not
 * when the factory is created.
 */
public final class AdsFactory implements e<AdSessionRepository> {
    private final a_2<ZapiService2> serviceProvider;

    public AdsFactory(a_2<ZapiService2> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static AdsFactory create(a_2<ZapiService2> serviceProvider) {
        return new AdsFactory(serviceProvider);
    }

    public static AdSessionRepository newInstance(ZapiService2 service) {
        return new AdSessionRepository(service);
    }

    @Override public AdSessionRepository get() {
        return newInstance(serviceProvider.get());
    }
}
