/*
 * Static setters that fill a MovieDetailsFragment's presenter, snack-bar, string and dialog
 * fields, one field per method, with no checks and no required order.
 */
package com.lanvonex.mobile.components.hub.vod.movie.details;

import app.ui.DialogHelper;
import app.ui.ResourceStrings;

import com.lanvonex.core.component.hub.vod.movie.details.VodMovieDetailPresenter;

import snackbar.ActivityPresenter;

public final class MovieDetailsMembersInjector {
  public static void injectPresenter(MovieDetailsFragment instance,
      VodMovieDetailPresenter presenter) {
    instance.vodMovieDetailPresenter = presenter;
  }

  public static void injectActivityPresenter(MovieDetailsFragment instance,
      ActivityPresenter activityPresenter) {
    // The ActivityPresenter is written to snackBarProvider, not to a field named after the
    // parameter.
    instance.snackBarProvider = activityPresenter;
  }

  public static void injectStrings(MovieDetailsFragment instance, ResourceStrings strings) {
    // The field is resourceStrings, while the method is injectStrings.
    instance.resourceStrings = strings;
  }

  public static void injectAlertDialogProvider(MovieDetailsFragment instance,
      DialogHelper alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }
}
