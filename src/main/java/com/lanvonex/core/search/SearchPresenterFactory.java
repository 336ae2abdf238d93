/*
 * Assembles a SearchPresenter by hand from the application component, wiring each search source to
 * helpers shared within one call. One ImageUrlFactory and one ChannelLogoUrlBuilder are made per
 * call and handed to every source that needs images or logos. A single ShowSearchResultFactory
 * serves all three program searches. The PackageManager is used only to build the action use case
 * of the other-app search.
 */
package com.lanvonex.core.search;

import android.content.pm.PackageManager;

import app.search.ChannelSearchProvider;
import channel.ChannelData;
import channel.ChannelDataSource;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.external.GetExternalContentActionUseCase;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.search.results.external.ExternalContentSearchResultFactory;
import com.lanvonex.core.search.results.external.ExternalSearchRepository;
import com.lanvonex.core.search.results.recordings.RecordingSearchRepository;
import com.lanvonex.core.search.results.shows.ShowSearchRepository;
import com.lanvonex.core.search.results.shows.ShowSearchResultFactory;
import com.lanvonex.core.util.ImageUrlFactory;

/**
 * Builds the search screen's presenter from the application component: channel, program ("e" programs, "l" live,
 * "g" more), recording, VOD and other-app searches.
 */
public final class SearchPresenterFactory {
  /**
   * Not instantiable; create is the only entry point.
   */
  private SearchPresenterFactory() {
  }

  public static SearchPresenter create(AppComponent app, PackageManager packageManager) {
    ImageUrlFactory images = new ImageUrlFactory(app.getSessionManager());
    // The same logo builder goes to the show result factory, the channel search provider and the
    // recording search, so all three build logos the same way.
    ChannelLogoUrlBuilder logos = new ChannelLogoUrlBuilder(app.getSessionManager(), app.getChannelsRepository());
    ChannelDataSource channels = app.getMediaComponent();
    ShowSearchResultFactory showResults = new ShowSearchResultFactory(app.getAppUtils(), images, app.getUserAgentProvider(),
        logos, app.getDataComponent(), app.getRecordingScheduler(), app.getDownloadCache());
    // The shows and times arrays are index-aligned: shows[0] gets "e", shows[1] "l" and shows[2]
    // "g". The presenter then takes them in that order, so reordering either array changes which
    // presenter slot gets which search.
    ShowSearchRepository[] shows = new ShowSearchRepository[3];
    String[] times = {"e", "l", "g"};
    for (int i = 0; i < 3; i++) {
      shows[i] = new ShowSearchRepository(app.getSessionManager(), app.getRetrofitLoader(), channels,
          app.getRecordingComponent(), times[i], showResults, app.getProgressRepository());
    }
    // Every call builds fresh providers and repositories. The session manager and the image
    // factory also go to the presenter itself, besides the sources that use them.
    return new SearchPresenter(
        new ChannelSearchProvider(app.getContentResolver(), new ChannelCursorMapper(new json.GsonFactory(),
            new ChannelData.ChannelDataFactory()), logos, app.getUserAgentProvider(), app.getDataComponent()),
        shows[0], shows[1], shows[2],
        new RecordingSearchRepository(app.getRecordingComponent(), channels, app.getRecordingScheduler(), logos, images,
            app.getProgramDateFormatter()),
        app.getEventTracker(),
        new ExternalSearchRepository(app.getVariant(), app.getStatusService(), app.getSessionManager(),
            new ExternalContentSearchResultFactory(images, new GetExternalContentActionUseCase(packageManager))),
        app.getSessionManager(), images);
  }
}
