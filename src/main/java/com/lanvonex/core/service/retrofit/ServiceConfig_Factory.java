/*
 * Builds ZapiErrorHandler objects for Dagger from three providers: AppSettings, CookieHelper and
 * SessionService. get takes one value from each provider and passes them to newInstance, which
 * calls the handler's constructor; create is the static way to make the factory itself.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.provider.CookieHelper;

public final class ServiceConfig_Factory implements dagger.internal.Factory<ZapiErrorHandler> {
  private final javax.inject.Provider<AppSettings> appSettingsProvider;

  private final javax.inject.Provider<CookieHelper> cookieHelperProvider;

  private final javax.inject.Provider<SessionService> zapiServiceProvider;

  public ServiceConfig_Factory(javax.inject.Provider<AppSettings> appSettingsProvider,
      javax.inject.Provider<CookieHelper> cookieHelperProvider, javax.inject.Provider<SessionService> zapiServiceProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.cookieHelperProvider = cookieHelperProvider;
    this.zapiServiceProvider = zapiServiceProvider;
  }

  /**
   * Nothing is cached here: every call asks all three providers again and constructs a new
   * handler, passing the values in the order the constructor expects.
   */
  @Override
  public ZapiErrorHandler get() {
    return newInstance(appSettingsProvider.get(), cookieHelperProvider.get(), zapiServiceProvider.get());
  }

  public static ServiceConfig_Factory create(javax.inject.Provider<AppSettings> appSettingsProvider,
      javax.inject.Provider<CookieHelper> cookieHelperProvider, javax.inject.Provider<SessionService> zapiServiceProvider) {
    return new ServiceConfig_Factory(appSettingsProvider, cookieHelperProvider, zapiServiceProvider);
  }

  public static ZapiErrorHandler newInstance(AppSettings appSettings, CookieHelper cookieHelper,
      SessionService zapiService) {
    return new ZapiErrorHandler(appSettings, cookieHelper, zapiService);
  }
}
