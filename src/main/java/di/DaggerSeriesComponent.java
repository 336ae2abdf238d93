/*
 * Builds the VOD series details presenter and sets it on the fragment, together with three helpers
 * taken from the activity component. The activity component supplies the application, whose
 * application component provides the session manager, preferences, watchlist, VOD status, retrofit
 * and trackers. Everything else is created anew on each inject call. Within one presenter, a
 * single ImageUrlFactory and a single VodSubscriptionHelper are shared by the view state factory
 * and the ratings provider. The builder requires the activity component before build().
 */
package di;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.component.hub.vod.orderflow.AcceptVodTermsAndConditionsUseCase;
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase;
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailPresenter;
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsUseCase;
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewStateFactory;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper;
import com.lanvonex.core.component.hub.vod.watchlist.AddToWatchListUseCase;
import com.lanvonex.core.component.hub.vod.watchlist.RemoveFromWatchListUseCase;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.imdb_metadata.data.repo_impl.ImdbMetadataRepositoryImpl;
import com.lanvonex.core.model.VodTrailerInfo;
import com.lanvonex.core.util.ImageUrlFactory;
import app.ui.TimeProvider;
import dagger.internal.Preconditions;
import datasource.ImdbMetadataDatasource;
import imdb.ImdbRatingsFactory;
import kotlinx.coroutines.Dispatchers;
import pin.PinRepository;
import vodseries.VodSeriesProvider;
import ratings.ImdbRatingsProvider;
import rentaro.VodSeriesDetailsFragment;

/**
 * Hand-written component of the VOD series details screen: builds its presenter from the application component
 * (reached through the activity's) and fills the fragment with it and the activity's dialog, snackbar and string
 * helpers.
 */
public final class DaggerSeriesComponent {
  /**
   * This is the component's only state. The application component is reached through it again on
   * each presenter build.
   */
  private final app.di.graph.AppComponent activityComponent;

  private DaggerSeriesComponent(app.di.graph.AppComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new presenter, so injecting the same fragment twice hands it a different
   * presenter instance.
   */
  public void inject(VodSeriesDetailsFragment instance) {
    instance.setPresenter(vodSeriesDetailPresenter());
    instance.setDialogHelper(activityComponent.getPreferenceStore());
    instance.setSnackBarProvider(activityComponent.getConfigStore());
    instance.setResourceStrings(activityComponent.getChannels());
  }

  private VodSeriesDetailPresenter vodSeriesDetailPresenter() {
    // The cast requires the application to be a CoreApplication; otherwise it throws
    // ClassCastException.
    AppComponent app = ((CoreApplication) activityComponent.getApplication()).getApplicationComponent();
    // This single image url factory feeds both the view state factory and the IMDb ratings
    // provider below.
    ImageUrlFactory images = new ImageUrlFactory(app.getSessionManager());
    VodSubscriptionHelper subscriptions = new VodSubscriptionHelper(app.getAppPrefs(), new TimeProvider(), app.getProfileProvider());
    // Each call creates a new IMDb metadata repository with its own retrofit-created datasource.
    VodSeriesDetailsUseCase details = new VodSeriesDetailsUseCase(
        new VodSeriesDetailsViewStateFactory(images, app.getLicenseProvider(), new ImdbRatingsProvider(images), subscriptions),
        new VodSeriesProvider(app.getEventTracker()), app.getWatchlistRepository(), app.getVodStatus(),
        new ImdbMetadataRepositoryImpl(app.getRetrofit().create(ImdbMetadataDatasource.class)));
    // The pin repository and the subscription tracker are passed as suppliers, and every call of
    // the pin supplier makes a new PinRepository. The watchlist repository is shared by the add,
    // remove and details use cases, and the presenter gets the main dispatcher.
    return new VodSeriesDetailPresenter(new VodTrailerInfo.Factory(), new AddToWatchListUseCase(app.getWatchlistRepository()),
        new RemoveFromWatchListUseCase(app.getWatchlistRepository()), details, new VodOrderUseCase(app.getEventTracker()),
        new AcceptVodTermsAndConditionsUseCase(app.getEventTracker()), () -> new PinRepository(activityComponent.getPinFlow()),
        activityComponent.getPinExceptions(), app.getZapiExceptionFactory(), app::getSubscriptionTracker,
        new ImdbRatingsFactory(app.getLicenseProvider(), app.getApplication()), Dispatchers.getMain());
  }

  public static final class Builder {
    private app.di.graph.AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null is rejected here, at the call, so build() only has to check that this was called.
     */
    public Builder appComponent(app.di.graph.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws when appComponent() was never called before build().
     */
    public DaggerSeriesComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, app.di.graph.AppComponent.class);
      return new DaggerSeriesComponent(appComponent);
    }
  }
}
