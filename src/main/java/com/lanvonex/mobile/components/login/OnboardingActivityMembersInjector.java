/*
 * Static setters fill OnboardingActivity's lazy SSO manager and its login presenter; the presenter
 * arrives as Object and is cast, so any other type throws ClassCastException.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.ssomanager.SsoManager;

public final class OnboardingActivityMembersInjector {
  public static void injectSsoProvider(OnboardingActivity instance, dagger.Lazy<SsoManager> ssoProviderProvider) {
    instance.ssoManager = ssoProviderProvider;
  }

  public static void injectPresenter(OnboardingActivity instance, Object presenter) {
    instance.presenter = (LoginPresenter3) presenter;
  }
}
