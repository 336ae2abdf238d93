package search;

import android.content.pm.PackageManager;

import app.search.ChannelSearchProvider;
import app.ui.DialogHelper;
import channel.ChannelData;
import channel.ChannelDataSource;
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder;
import com.lanvonex.core.component.external.GetExternalContentActionUseCase;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.provider.ChannelCursorMapper;
import com.lanvonex.core.search.SearchPresenter;
import com.lanvonex.core.search.results.external.ExternalContentSearchResultFactory;
import com.lanvonex.core.search.results.external.ExternalSearchRepository;
import com.lanvonex.core.search.results.recordings.RecordingSearchRepository;
import com.lanvonex.core.search.results.shows.ShowSearchRepository;
import com.lanvonex.core.search.results.shows.ShowSearchResultFactory;
import com.lanvonex.core.util.ImageUrlFactory;

/**
 * Fills SearchResultsFragment's fields (ScreenInjector.injectDetailScreen) from the application component, the
 * activity's dialog helper and package manager: the presenter gets the channel, program ("e", "l", "g"), recording,
 * VOD and other-app searches. Staged (f3): it compiles with the knot (SearchResultsFragment).
 */
public final class SearchResultsMembersInjector {
  private SearchResultsMembersInjector() {
  }

  public static void injectMembers(SearchResultsFragment instance, AppComponent app, DialogHelper dialogHelper,
      PackageManager packageManager) {
    ImageUrlFactory images = new ImageUrlFactory(app.getSessionManager());
    ChannelLogoUrlBuilder logos = new ChannelLogoUrlBuilder(app.getSessionManager(), app.getChannelsRepository());
    ChannelDataSource channels = app.getMediaComponent();
    ShowSearchResultFactory showResults = new ShowSearchResultFactory(app.getAppUtils(), images, app.getUserAgentProvider(),
        logos, app.getDataComponent(), app.getRecordingScheduler(), app.getDownloadCache());
    ShowSearchRepository[] shows = new ShowSearchRepository[3];
    String[] times = {"e", "l", "g"};
    for (int i = 0; i < 3; i++) {
      shows[i] = new ShowSearchRepository(app.getSessionManager(), app.getRetrofitLoader(), channels,
          app.getRecordingComponent(), times[i], showResults, app.getProgressRepository());
    }
    instance.searchPresenter = new SearchPresenter(
        new ChannelSearchProvider(app.getContentResolver(), new ChannelCursorMapper(new json.GsonFactory(),
            new ChannelData.ChannelDataFactory()), logos, app.getUserAgentProvider(), app.getDataComponent()),
        shows[0], shows[1], shows[2],
        new RecordingSearchRepository(app.getRecordingComponent(), channels, app.getRecordingScheduler(), logos, images,
            app.getProgramDateFormatter()),
        app.getEventTracker(),
        new ExternalSearchRepository(app.getVariant(), app.getStatusService(), app.getSessionManager(),
            new ExternalContentSearchResultFactory(images, new GetExternalContentActionUseCase(packageManager))),
        app.getSessionManager(), images);
    instance.dataStore = app.getDownloadCache();
    instance.variant = app.getVariant();
    instance.alertDialogProvider = dialogHelper;
    instance.searchResultsListAdapter = new SearchResultsListAdapter();
    instance.eventTracker = app.getDataComponent();
  }
}
