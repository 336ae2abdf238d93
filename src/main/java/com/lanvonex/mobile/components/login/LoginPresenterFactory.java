/*
 * Builds a LoginPresenter3 by passing the six dependencies in order to its package-private
 * constructor, so other code can create the presenter only through this method.
 */
package com.lanvonex.mobile.components.login;

import dagger.internal.Factory;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.service.retrofit.SessionService;

import connectivity.CacheWarmer;
import session.ZSessionManager;

public final class LoginPresenterFactory {
  public static LoginPresenter3 newInstance(CacheWarmer connectivity, ZSessionManager sessionProvider, SessionService zapiService, DefaultTenantConfig configuration, LoginFragment.Factory fragmentFactory, AndroidOsProvider androidOsProvider) {
    return new LoginPresenter3(connectivity, sessionProvider, zapiService, configuration, fragmentFactory, androidOsProvider);
  }
}
