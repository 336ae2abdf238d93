/*
 * Static setters that fill the package-visible dependency fields of a HubDrillDownFragment, one
 * field per method, with no checks and no required order. Apart from the presenter, the set
 * matches the tracking, dialog, snack-bar, package-manager and tenant fields that the hub fragment
 * also receives.
 */
package com.lanvonex.mobile.components.hub.drilldown;

import app.ui.DialogHelper;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.tracking.TeaserTrackingFactory;
import com.lanvonex.core.tracking.TrackingDispatcher;

import snackbar.ActivityPresenter;

import packagemanager.PackageManagerWrapper;

public final class DrilldownMembersInjector {
  /**
   * HubDrilldownPresenter is the only dependency specific to the drill-down screen.
   */
  public static void injectDrillDownPresenter(HubDrillDownFragment instance,
      HubDrilldownPresenter drillDownPresenter) {
    instance.drillDownPresenter = drillDownPresenter;
  }

  public static void injectTrackingLabelFactory(HubDrillDownFragment instance,
      TeaserTrackingFactory trackingLabelFactory) {
    instance.trackingLabelFactory = trackingLabelFactory;
  }

  public static void injectTrackingHelper(HubDrillDownFragment instance,
      TrackingDispatcher trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectAlertDialogProvider(HubDrillDownFragment instance,
      DialogHelper alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void injectSnackBarProvider(HubDrillDownFragment instance,
      ActivityPresenter snackBarProvider) {
    instance.snackBarProvider = snackBarProvider;
  }

  public static void injectPackageManagerWrapper(HubDrillDownFragment instance,
      PackageManagerWrapper packageManagerWrapper) {
    instance.packageManagerWrapper = packageManagerWrapper;
  }

  /**
   * The DefaultTenantConfig is stored in the field named variant.
   */
  public static void injectVariant(HubDrillDownFragment instance, DefaultTenantConfig variant) {
    instance.variant = variant;
  }
}
