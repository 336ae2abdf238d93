/*
 * Static setters that each write one injected dependency into the matching package-visible field
 * of a LoginFragment2. They live in the fragment's package so they can reach fields without public
 * accessors; calling one again simply overwrites that field.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.component.login.LoginPresenter;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.tcf.TcfManager;

import app.onboarding.OnboardingPresenterImpl;
import app.ui.DialogHelper;
import snackbar.ActivityPresenter;

public final class LoginFragmentMembersInjector {
  public static void injectPresenter(LoginFragment2 instance, OnboardingPresenterImpl presenter) {
    instance.presenter = presenter;
  }

  public static void injectAccountPresenter(LoginFragment2 instance, LoginPresenter accountPresenter) {
    instance.accountPresenter = accountPresenter;
  }

  public static void injectSnackBarProvider(LoginFragment2 instance, ActivityPresenter snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void injectColorProvider(LoginFragment2 instance, ColorHelper colorProvider) {
    instance.colorProvider = colorProvider;
  }

  public static void injectAlertDialogProvider(LoginFragment2 instance, DialogHelper alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void injectConsentManager(LoginFragment2 instance, TcfManager consentManager) {
    instance.consentManager = consentManager;
  }
}
