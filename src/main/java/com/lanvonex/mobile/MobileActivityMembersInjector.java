/*
 * Writes each given dependency straight into the matching field of an already constructed
 * MobileActivity, one static setter per field; calling a setter again replaces the value it wrote
 * before.
 */
package com.lanvonex.mobile;

import com.lanvonex.core.component.hub.HubPageProvider;

import session.ZSessionManager;

public final class MobileActivityMembersInjector {
  public static void injectSessionManager(MobileActivity instance, ZSessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectConsentDialogPresenter(MobileActivity instance,
      com.lanvonex.mobile.components.consents.ConsentDialogPresenter consentDialogPresenter) {
    instance.consentDialogPresenter = consentDialogPresenter;
  }

  public static void injectHubPageProvider(MobileActivity instance, HubPageProvider hubPageProvider) {
    instance.hubPageProvider = hubPageProvider;
  }
}
