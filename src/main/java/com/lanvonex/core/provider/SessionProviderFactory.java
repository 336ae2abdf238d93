/*
 * Dagger factory for ZapiUrlProvider. Despite its name, the appProvider field supplies a
 * DefaultTenantConfig, which is passed first, and the AppSettings provider is passed second. Both
 * are stored at construction and resolved only inside get, which hands them to newInstance, so
 * each get builds a new ZapiUrlProvider.
 */
package com.lanvonex.core.provider;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionProviderFactory implements Factory<ZapiUrlProvider> {
  private final Provider<DefaultTenantConfig> appProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public SessionProviderFactory(Provider<DefaultTenantConfig> appProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.appProvider = appProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static SessionProviderFactory create(Provider<DefaultTenantConfig> appProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new SessionProviderFactory(appProvider, appSettingsProvider);
  }

  public static ZapiUrlProvider newInstance(DefaultTenantConfig app, AppSettings appSettings) {
    return new ZapiUrlProvider(app, appSettings);
  }

  @Override
  public ZapiUrlProvider get() {
    return newInstance(appProvider.get(), appSettingsProvider.get());
  }
}
