/*
 * Static setters that fill LoginFragment's package-visible presenter, string, consent and
 * scheduler fields, one field per method, with no checks and no required order.
 */
package com.lanvonex.mobile.components.login;

import app.ui.ResourceStrings;

import com.lanvonex.core.component.channel.ChannelsUpdateScheduler;
import com.lanvonex.core.epg.EpgUpdateScheduler;
import com.lanvonex.tcf.TcfManager;

public final class LoginMembersInjector {
  public static void injectLoginPresenter(LoginFragment instance,
      LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectLoginPresenter2(LoginFragment instance,
      LoginPresenter2 loginPresenter2) {
    instance.loginPresenter2 = loginPresenter2;
  }

  public static void injectStrings(LoginFragment instance, ResourceStrings strings) {
    instance.strings = strings;
  }

  /**
   * Nothing is checked, so a null stored here fails only later, when onResume calls showBanner on
   * it; the same holds for the schedulers in onLoginSuccess.
   */
  public static void injectTcfManager(LoginFragment instance, TcfManager tcfManager) {
    instance.tcfManager = tcfManager;
  }

  public static void injectChannelsUpdateScheduler(LoginFragment instance,
      ChannelsUpdateScheduler channelsUpdateScheduler) {
    instance.channelsUpdateScheduler = channelsUpdateScheduler;
  }

  public static void injectEpgUpdateScheduler(LoginFragment instance,
      EpgUpdateScheduler epgUpdateScheduler) {
    instance.epgUpdateScheduler = epgUpdateScheduler;
  }
}
