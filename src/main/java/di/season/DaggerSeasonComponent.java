/*
 * Builds the episode presenter of one season page and sets it on the fragment, together with the
 * activity's dialog and snackbar helpers and a new SimpleTimer. Application-level dependencies
 * come from the application component, which is reached through the activity component's
 * application. Each inject call creates new objects, except the ones the application component
 * supplies. The builder requires the activity component before build().
 */
package di.season;

import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase;
import com.lanvonex.core.component.hub.vod.series.season.SeasonEpisodesPresenter;
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateMapper;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodSubscriptionHelper;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.imdb_metadata.data.repo_impl.ImdbMetadataRepositoryImpl;
import com.lanvonex.core.util.ImageUrlFactory;
import com.lanvonex.mobile.components.hub.vod.series.season.repository.SeasonEpisodeRepository;
import app.ui.TimeProvider;
import dagger.internal.Preconditions;
import datasource.ImdbMetadataDatasource;
import ratings.ImdbRatingsProvider;
import vod.series.VodSeriesSeasonFragment;

/**
 * Hand-written component of one season page of the VOD series details: builds the page's episode presenter
 * from the application component (reached through the activity's) and the activity's dialog and snackbar helpers.
 */
public final class DaggerSeasonComponent {
  /**
   * This is the component's only state. The application component is looked up through it on every
   * presenter build.
   */
  private final app.di.graph.AppComponent activityComponent;

  private DaggerSeasonComponent(app.di.graph.AppComponent activityComponent) {
    this.activityComponent = activityComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new presenter and a new SimpleTimer for the fragment.
   */
  public void inject(VodSeriesSeasonFragment instance) {
    instance.setPresenter(seasonEpisodesPresenter());
    instance.setAlertDialogProvider(activityComponent.getPreferenceStore());
    instance.setSnackBarProvider(activityComponent.getConfigStore());
    instance.setUtilityProvider(new SimpleTimer());
  }

  private SeasonEpisodesPresenter seasonEpisodesPresenter() {
    // The cast requires the application to be a CoreApplication; otherwise it throws
    // ClassCastException.
    AppComponent app = ((CoreApplication) activityComponent.getApplication()).getApplicationComponent();
    ImageUrlFactory images = new ImageUrlFactory(app.getSessionManager());
    VodSubscriptionHelper subscriptions = new VodSubscriptionHelper(app.getAppPrefs(), new TimeProvider(), app.getProfileProvider());
    // The mapper and its ratings provider share the one image url factory, and the subscription
    // helper is created for this presenter only.
    VodEpisodeViewStateMapper mapper = new VodEpisodeViewStateMapper(images, app.getResources(), app.getProgramDateFormatter(),
        subscriptions, new ImdbRatingsProvider(images));
    // VOD status is passed twice: once to the episode repository and once directly to the
    // presenter. The repository also gets a new retrofit-created IMDb datasource.
    return new SeasonEpisodesPresenter(
        new SeasonEpisodeRepository(mapper, app.getVodStatus(), new ImdbMetadataRepositoryImpl(app.getRetrofit().create(ImdbMetadataDatasource.class))),
        app.getVodStatus(), new VodOrderUseCase(app.getEventTracker()));
  }

  public static final class Builder {
    private app.di.graph.AppComponent activityComponent;

    private Builder() {
    }

    /**
     * A null is rejected here, at the call, not later in build().
     */
    public Builder activityComponent(app.di.graph.AppComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Throws when activityComponent() was never called before build().
     */
    public DaggerSeasonComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, app.di.graph.AppComponent.class);
      return new DaggerSeasonComponent(activityComponent);
    }
  }
}
