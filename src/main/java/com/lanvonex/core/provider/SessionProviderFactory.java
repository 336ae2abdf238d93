package com.lanvonex.core.provider;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;

import Ia.a_2;
import N9.e;

/**
 * Builds a new ZapiUrlProvider on every get(). The appProvider field supplies DefaultTenantConfig;
 * AppSettings comes from appSettingsProvider.
 */
public final class SessionProviderFactory implements e<ZapiUrlProvider> {
  private final a_2<DefaultTenantConfig> appProvider;

  private final a_2<AppSettings> appSettingsProvider;

  public SessionProviderFactory(a_2<DefaultTenantConfig> appProvider,
      a_2<AppSettings> appSettingsProvider) {
    this.appProvider = appProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static SessionProviderFactory create(a_2<DefaultTenantConfig> appProvider,
      a_2<AppSettings> appSettingsProvider) {
    return new SessionProviderFactory(appProvider, appSettingsProvider);
  }

  /**
   * The arguments are passed in the same order as the ZapiUrlProvider constructor takes them.
   */
  public static ZapiUrlProvider newInstance(DefaultTenantConfig app, AppSettings appSettings) {
    return new ZapiUrlProvider(app, appSettings);
  }

  @Override
  public ZapiUrlProvider get() {
    return newInstance(appProvider.get(), appSettingsProvider.get());
  }
}
