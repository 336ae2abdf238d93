/*
 * Builds a program details presenter by hand from the application component. Most collaborators
 * come straight from AppComponent getters; the rest are constructed here, and those are new on
 * every call. create() first builds the recording presenter through recordingPresenter(), then
 * passes it and the other collaborators to ProgramDetailPresenter. Within one call, a few built
 * objects are shared by several consumers (the image URL factory, the cloud and local recording
 * repositories, the program info use case), so their users see the same instance. No state is kept
 * between calls.
 */
package com.lanvonex.mobile.components.detail;

import android.content.pm.PackageManager;

import app.ui.DialogHelper;
import app.vod.VodMovieRepository;
import app.watchbutton.WatchButtonsStateFactory;
import app.watchbutton.WatchProgressCalculator;
import channel.ChannelData;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.external.GetExternalContentActionUseCase;
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase;
import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.recording.RecordingPresenterFactory;
import com.lanvonex.core.contentaggregation.GetConnectedContentUseCase;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.epg.GetProgramInfoUseCase;
import com.lanvonex.core.imdb_metadata.data.repo_impl.ImdbMetadataRepositoryImpl;
import com.lanvonex.core.lpvr.localrecording.RecordingScheduleErrorHandler;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.GetCollidingRecordingsUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.LocalRecordingUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.ScheduleRecordingUseCase;
import com.lanvonex.core.model.watchintent.WatchIntentParamsFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.lpvr.utils.RecordingErrorMapper;
import datasource.ImdbMetadataDatasource;
import details.CreditsFactory;
import details.TrackDetailsUseCase;
import imdb.ImdbRatingsFactory;
import ratings.ImdbRatingsProvider;
import recordepisode.RecordEpisodeUseCase;
import replay.ReplayAdHelper;

/**
 * Builds the program details presenter (and its recording presenter) from the application component and the
 * screen's dialog helper.
 */
public final class ProgramDetailPresenterFactory {
  /**
   * Only the static factory methods are used, so the class is never instantiated.
   */
  private ProgramDetailPresenterFactory() {
  }

  /**
   * Each call returns a fresh presenter; the package manager goes only to
   * GetExternalContentActionUseCase.
   */
  public static ProgramDetailPresenter create(AppComponent app, DialogHelper dialogHelper, PackageManager packageManager) {
    // This single image URL factory is shared by the presenter and by ImdbRatingsProvider further
    // down.
    ImageUrlFactory images = new ImageUrlFactory(app.getSessionManager());
    // The arguments are positional and several are of the same component types, so their order
    // must track the ProgramDetailPresenter constructor exactly. The IMDb repository gets a
    // datasource that Retrofit implements from the ImdbMetadataDatasource interface.
    return new ProgramDetailPresenter(recordingPresenter(app), app.getSessionManager(), app.getAppUtils(), app.getLicenseProvider(),
        new TrackDetailsUseCase(app.getSubscriptionTracker()), dialogHelper, app.getMediaComponent(),
        new ChannelData.ChannelDataFactory(),
        new WatchIntentParamsValidator(app.getMediaComponent(), app.getAppUtils(), app.getUserAgentProvider(), app.getDataComponent()),
        app.getEpgCache(), new WatchIntentParamsFactory(), app.getProgramDateFormatter(), images,
        new ChannelLogoUrlBuilder(app.getSessionManager(), app.getChannelsRepository()), app.getDataComponent(),
        new CreditsFactory(), app.getEpgComponent(),
        new GetConnectedContentUseCase(new VodMovieRepository(app.getEventTracker()), app.getVodStatus()),
        new GetExternalContentActionUseCase(packageManager), new WatchProgressCalculator(app.getAppUtils()),
        new WatchButtonsStateFactory(app.getAppUtils(), app.getDataComponent()), app.getProgressRepository(),
        new ReplayAdHelper(app.getSessionManager()),
        new ImdbMetadataRepositoryImpl(app.getRetrofit().create(ImdbMetadataDatasource.class)), new ImdbRatingsProvider(images),
        new ImdbRatingsFactory(app.getLicenseProvider(), app.getApplication()), app.getRetrofitApi());
  }

  /**
   * Builds the recording presenter typed to DetailsScreen, with its use cases wired around shared
   * repositories.
   */
  private static RecordingPresenter<DetailsScreen> recordingPresenter(AppComponent app) {
    // One cloud recording repository serves the create, stop, add and cancel use cases and is also
    // passed to the presenter itself.
    RecordingRepository recordings = RecordingPresenterFactory.newInstance(app.getRetrofitLoader(), app.getStatusService(),
        app.getAppPrefs(), app.getRecordingComponent(), app.getZapiExceptionFactory(), app.getSessionManager(),
        app.getTrackingCenter(), app.getRecordingRepository());
    // The local recording repository is shared by scheduling, the colliding-recordings lookup,
    // local cancellation and the presenter.
    LocalRecordingRepository local = app.getLocalRecordingData();
    // One program info lookup over the EPG cache is used both by the schedule error handler and by
    // the presenter.
    GetProgramInfoUseCase programInfo = new GetProgramInfoUseCase(app.getEpgCache());
    // Episode recording combines a cloud path (AddRecordingUseCase) and a local path
    // (LocalRecordingUseCase over ScheduleRecordingUseCase). Local scheduling errors go to a
    // handler that maps them with the playback store, the program info and the colliding local
    // recordings.
    RecordEpisodeUseCase recordEpisode = new RecordEpisodeUseCase(app.getSessionManager(),
        new AddRecordingUseCase(recordings, app.getZapiExceptionFactory()),
        new LocalRecordingUseCase(new ScheduleRecordingUseCase(local, new RecordingScheduleErrorHandler(app.getZapiExceptionFactory(),
            new RecordingErrorMapper(app.getPlaybackStore()), programInfo, new GetCollidingRecordingsUseCase(local)))));
    // The arguments are positional; the repositories and the program info built above are passed
    // again here, so the presenter and its use cases share them.
    return new RecordingPresenter<>(app.getRecordingComponent(), new RecordingCreateUseCase(recordings),
        new StopDalnoVikUseCase(recordings), new CancelRecordingUseCase(recordings, app.getTrackingCenter()),
        app.getLicenseProvider(), app.getAppUtils(), app.getMediaComponent(), app.getRecordingScheduler(), app.getRetrofitApi(),
        app.getZapiExceptionFactory(), app.getDataComponent(), app.getCacheProvider(), recordings, local, recordEpisode,
        new CancelLocalRecordingUseCase(local, app.getTrackingCenter()), programInfo, app.getSessionManager(),
        app.getBuildConfigProvider(), app.getVariant());
  }
}
