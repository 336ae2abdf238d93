/*
 * Wires the movie details screen by hand from the application component. create builds one
 * ImageUrlFactory and one VodSubscriptionHelper and feeds them into the view-state factory and the
 * view-state provider. It then hands that provider, the use cases and the helpers to the presenter
 * constructor. The PIN flows come from the caller, so the PIN dialog and the presenter exchange
 * events over the same two flows. viewStateFactory can also be called on its own and needs no PIN
 * flows.
 */
package com.lanvonex.core.component.hub.vod.movie.details;

import app.root.check.RootStatusChecker;
import app.time.DurationConverter;
import app.ui.TimeProvider;
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsAndConditionsUseCase;
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper;
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase;
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.imdb_metadata.data.repo_impl.ImdbMetadataRepositoryImpl;
import com.lanvonex.core.model.VodTrailerInfo;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.pin.data.PinException;
import datasource.ImdbMetadataDatasource;
import details.CreditsFactory;
import imdb.ImdbRatingsFactory;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableSharedFlow;
import pin.PinEvent;
import pin.PinRepository;
import ratings.ImdbRatingsProvider;
import security.RootDetector;

/**
 * Builds the movie details presenter from the application component and the activity's PIN flows (the PIN
 * dialog's events, and the PIN requests the presenter sends to it).
 */
public final class VodMovieDetailPresenterFactory {
  /**
   * The private constructor leaves the two static methods as the only way to use this class.
   */
  private VodMovieDetailPresenterFactory() {
  }

  /** The movie's view-state pieces (details page, and the status label and ribbon of its teasers in the lanes). */
  public static VodMovieDetailsViewStateFactory viewStateFactory(AppComponent app, ImageUrlFactory images, VodSubscriptionHelper subscriptions) {
    // The overview provider gets the same license provider and date formatter as the factory
    // itself, and the IMDb ratings provider gets the same ImageUrlFactory.
    return new VodMovieDetailsViewStateFactory(images, app.getLicenseProvider(), app.getProgramDateFormatter(), subscriptions,
        new VodMovieOverviewProvider(app.getLicenseProvider(), app.getProgramDateFormatter()), new ImdbRatingsProvider(images));
  }

  public static VodMovieDetailPresenter create(AppComponent app, MutableSharedFlow<PinEvent> pinEvents,
      MutableSharedFlow<PinException> pinExceptions) {
    ImageUrlFactory images = new ImageUrlFactory(app.getSessionManager());
    // This single helper instance goes both into the view-state factory and into the presenter, so
    // both read subscription state through the same object.
    VodSubscriptionHelper subscriptions = new VodSubscriptionHelper(app.getAppPrefs(), new TimeProvider(), app.getProfileProvider());
    VodMovieDetailsViewStateProvider viewStates = new VodMovieDetailsViewStateProvider(viewStateFactory(app, images, subscriptions),
        app.getVodStatus(), app.getWatchlistRepository(),
        new ImdbMetadataRepositoryImpl(app.getRetrofit().create(ImdbMetadataDatasource.class)));
    // PinRepository is passed as a supplier, so it is only built over pinEvents when the presenter
    // asks for it. The dev settings helper and the subscription tracker are passed as method
    // references and are read from the component at call time.
    return new VodMovieDetailPresenter(viewStates, app.getVodStatus(),
        new AddToWatchListUseCase(app.getWatchlistRepository()), new RemoveFromWatchListUseCase(app.getWatchlistRepository()),
        new VodOrderUseCase(app.getEventTracker()), new AcceptVodTermsAndConditionsUseCase(app.getEventTracker()),
        new VodTrailerInfo.Factory(), new MovieUiStateProvider(), subscriptions, new CreditsFactory(), pinExceptions,
        () -> new PinRepository(pinEvents), app.getZapiExceptionFactory(), new DurationConverter(),
        new RootStatusChecker(RootDetector::new, app::getDevSettingsHelper), app::getSubscriptionTracker,
        new ImdbRatingsFactory(app.getLicenseProvider(), app.getApplication()), Dispatchers.getMain(), Dispatchers.getIO());
  }
}
