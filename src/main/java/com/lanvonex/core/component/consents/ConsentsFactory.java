/*
 * Dagger factory that builds a ConsentRepository from a ZapiService2 and a ZSessionManager. get()
 * asks the service provider first and the ZSessionManager provider second, then passes both to
 * newInstance, so each call yields a new repository; create() and the constructor only store the
 * two providers.
 */
package com.lanvonex.core.component.consents;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.service.retrofit.ZapiService2;

import session.ZSessionManager;

public final class ConsentsFactory implements Factory<ConsentRepository> {
  private final Provider<ZapiService2> serviceProvider;
  private final Provider<ZSessionManager> configProvider;

  public ConsentsFactory(Provider<ZapiService2> serviceProvider, Provider<ZSessionManager> configProvider) {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  public static ConsentsFactory create(Provider<ZapiService2> serviceProvider, Provider<ZSessionManager> configProvider) {
    return new ConsentsFactory(serviceProvider, configProvider);
  }

  public static ConsentRepository newInstance(ZapiService2 service, ZSessionManager config) {
    return new ConsentRepository(service, config);
  }

  @Override public ConsentRepository get() {
    return newInstance(serviceProvider.get(), configProvider.get());
  }
}
