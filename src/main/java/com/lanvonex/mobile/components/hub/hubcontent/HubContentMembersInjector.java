/*
 * Static setters that fill the package-visible dependency fields of a HubContentFragment, one
 * field per method, with no null checks and no required order. Most fields get ready instances,
 * while the live-progress presenter, the recording-icon presenter and the tracking reporter are
 * stored as javax.inject.Provider wrappers.
 */
package com.lanvonex.mobile.components.hub.hubcontent;

import javax.inject.Provider;

import app.ui.DialogHelper;

import com.lanvonex.core.component.hub.teaser.collection.TeaserCollectionPresenterFactory;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.core.util.ProgramDateFormatter;
import com.lanvonex.core.views.live.LiveProgressTimeViewPresenter;
import com.lanvonex.core.views.live.RecordingStatusLiveIconViewPresenter;

import com.lanvonex.core.tracking.TrackingReporter;

import snackbar.ActivityPresenter;

public final class HubContentMembersInjector {
  /**
   * The fragment gets a factory rather than a teaser collection presenter, so it builds its
   * presenters itself.
   */
  public static void injectTeaserCollectionPresenterFactory(HubContentFragment instance,
      TeaserCollectionPresenterFactory teaserCollectionPresenterFactory) {
    instance.teaserCollectionPresenterFactory = teaserCollectionPresenterFactory;
  }

  /**
   * The live-progress, recording-icon and tracking dependencies arrive wrapped in javax.inject.Provider, not as
   * ready instances. The fragment stores the wrapper itself.
   */
  public static void injectLiveProgressProvider(HubContentFragment instance,
      Provider<LiveProgressTimeViewPresenter> liveProgressProvider) {
    // The fragment must call get() on this Provider whenever it needs a presenter; whether that
    // returns a new or a shared instance depends on the binding's scope, not on this setter.
    instance.liveProgressProvider = liveProgressProvider;
  }

  public static void injectRecordingIconProvider(HubContentFragment instance,
      Provider<RecordingStatusLiveIconViewPresenter> recordingIconProvider) {
    instance.recordingIconProvider = recordingIconProvider;
  }

  public static void injectTrackingProvider(HubContentFragment instance,
      Provider<TrackingReporter> trackingProvider) {
    // The tracking reporter is likewise resolved through get() when the fragment uses it.
    instance.trackingProvider = trackingProvider;
  }

  public static void injectImageUrlFactory(HubContentFragment instance,
      ImageUrlFactory imageUrlFactory) {
    instance.imageUrlFactory = imageUrlFactory;
  }

  public static void injectAlertDialogProvider(HubContentFragment instance,
      DialogHelper alertDialogProvider) {
    instance.alertDialogProvider = alertDialogProvider;
  }

  public static void injectDateFormatter(HubContentFragment instance,
      ProgramDateFormatter dateFormatter) {
    // The ProgramDateFormatter is stored as given, with no check for null.
    instance.dateFormatter = dateFormatter;
  }

  public static void injectActivityPresenter(HubContentFragment instance,
      ActivityPresenter activityPresenter) {
    instance.activityPresenter = activityPresenter;
  }
}
