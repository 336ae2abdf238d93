/*
 * Assembles a HubDrilldownPresenter by hand from the getters of an AppComponent. A single
 * RecordingRepository is built first and passed to five of the recording use cases, so they all
 * share it. Every other argument is either a getter result or a helper created right here, and
 * each call to create makes new use cases and helpers.
 */
package com.lanvonex.mobile.components.hub.drilldown;

import app.root.check.RootStatusChecker;
import app.tracking.teaser.TeaserTrackingReporter;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase;
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase;
import com.lanvonex.core.component.recording.RecordingPresenterFactory;
import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase;
import dalnovik.RecordingStatusUseCase;
import vodseries.VodSeriesProvider;
import replay.ReplayAdHelper;
import security.RootDetector;

/** Builds the drill-down screen's presenter from the application component. */
public final class HubDrilldownPresenterFactory {
  /**
   * The class has no instances; it exists only for the static create.
   */
  private HubDrilldownPresenterFactory() {
  }

  public static HubDrilldownPresenter create(AppComponent app) {
    // The result is the repository the recording use cases below share. The factory also receives
    // the component's own getRecordingRepository() as its last argument.
    RecordingRepository recordings = RecordingPresenterFactory.newInstance(app.getRetrofitLoader(), app.getStatusService(),
        app.getAppPrefs(), app.getRecordingComponent(), app.getZapiExceptionFactory(), app.getSessionManager(),
        app.getTrackingCenter(), app.getRecordingRepository());
    // The arguments are positional and must follow the order of HubDrilldownPresenter's
    // constructor. RootDetector::new and app::getDevSettingsHelper are passed as function
    // references, so the detector is built and the helper fetched only when the checker invokes
    // them, not during create.
    return new HubDrilldownPresenter(new TeaserTrackingReporter(app.getSubscriptionTracker()),
        new RecordingCreateUseCase(recordings), app.getZapiExceptionFactory(),
        new AddRecordingUseCase(recordings, app.getZapiExceptionFactory()),
        new CancelLocalRecordingUseCase(app.getLocalRecordingData(), app.getTrackingCenter()),
        new StopDalnoVikUseCase(recordings), new RecordingInfoUseCase(recordings),
        new CancelRecordingUseCase(recordings, app.getTrackingCenter()), new RecordingStatusUseCase(app.getRecordingComponent()),
        new SimpleTimer(), app.getEpgComponent(), app.getEpgCache(), new VodSeriesProvider(app.getEventTracker()),
        new ReplayAdHelper(app.getSessionManager()), new RootStatusChecker(RootDetector::new, app::getDevSettingsHelper));
  }
}
