/*
 * Static setters that each write one dependency into the matching package-visible field of a
 * HubFragment. No method checks its argument, so a null is stored as given, and because each
 * touches a different field the calls can run in any order. Several fields are named after a role
 * rather than their type, so the parameter type, not the field name, tells what is stored.
 */
package com.lanvonex.mobile.components.hub;

import app.ui.DialogHelper;
import app.ui.LocalBroadcaster;

import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.component.hub.HubPresenter;
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberPresenter;
import com.lanvonex.core.tracking.TeaserTrackingFactory;
import com.lanvonex.core.tracking.TrackingDispatcher;

import session.ZSessionManager;

import snackbar.ActivityPresenter;

import packagemanager.PackageManagerWrapper;

public final class HubMembersInjector {
  public static void injectHubPresenter(HubFragment instance, HubPresenter hubPresenter) {
    instance.hubPresenter = hubPresenter;
  }

  public static void injectHubItemViewHolderFactory(HubFragment instance,
      HubItemViewHolderFactory hubItemViewHolderFactory) {
    instance.hubItemViewHolderFactory = hubItemViewHolderFactory;
  }

  public static void injectRecordingNumberViewPresenter(HubFragment instance,
      RecordingNumberPresenter recordingNumberViewPresenter) {
    instance.recordingNumberViewPresenter = recordingNumberViewPresenter;
  }

  /**
   * The field named alertDialogProvider holds a DialogHelper, not a provider wrapper.
   */
  public static void injectAlertDialogProvider(HubFragment instance,
      DialogHelper alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  /**
   * snackBarProvider receives an ActivityPresenter; the same type goes to activityPresenter in
   * HubContentFragment.
   */
  public static void injectSnackBarProvider(HubFragment instance,
      ActivityPresenter snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void injectAppPrefs(HubFragment instance, AppSettings appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectZSessionManager(HubFragment instance, ZSessionManager zSessionManager) {
    instance.zSessionManager = zSessionManager;
  }

  /**
   * trackingHelper holds a TrackingDispatcher, and trackingLabelFactory below holds a
   * TeaserTrackingFactory, so both tracking roles are filled separately.
   */
  public static void injectTrackingHelper(HubFragment instance, TrackingDispatcher trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectTrackingLabelFactory(HubFragment instance,
      TeaserTrackingFactory trackingLabelFactory) {
    instance.trackingLabelFactory = trackingLabelFactory;
  }

  public static void injectLocalBroadcastManagerProvider(HubFragment instance,
      LocalBroadcaster localBroadcastManagerProvider) {
    instance.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static void injectPackageManagerWrapper(HubFragment instance,
      PackageManagerWrapper packageManagerWrapper) {
    instance.packageManagerWrapper = packageManagerWrapper;
  }

  /**
   * The tenant configuration is stored under the name variant.
   */
  public static void injectVariant(HubFragment instance, DefaultTenantConfig variant) {
    instance.variant = variant;
  }
}
