package com.lanvonex.core.component.consents;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.service.retrofit.ZapiService2;

import session.ZSessionManager;

/**
 * Builds a ForgotPasswordStepView from a ZapiService2 and a ZSessionManager. Both providers are
 * resolved on every get(), so each call returns a new view.
 */
public final class ConsentsFactory implements e<ForgotPasswordStepView> {
  private final a_2<ZapiService2> serviceProvider;
  private final a_2<ZSessionManager> configProvider;

  public ConsentsFactory(a_2<ZapiService2> serviceProvider, a_2<ZSessionManager> configProvider) {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  public static ConsentsFactory create(a_2<ZapiService2> serviceProvider, a_2<ZSessionManager> configProvider) {
    return new ConsentsFactory(serviceProvider, configProvider);
  }

  public static ForgotPasswordStepView newInstance(ZapiService2 service, ZSessionManager config) {
    return new ForgotPasswordStepView(service, config);
  }

  @Override public ForgotPasswordStepView get() {
    return newInstance(serviceProvider.get(), configProvider.get());
  }
}
