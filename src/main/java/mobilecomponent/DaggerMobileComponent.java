/*
 * Creates the MobileComponent that fills in pause-ad views. The static builder() hands out a
 * Builder that collects three AppComponent handles and a Context, rejecting null as each is set.
 * build() then checks that all four were given and passes them to MobileComponentImpl, which holds
 * them for its whole life. Each inject call reads the network and core components and the context
 * again, so every view gets newly built collaborators.
 */
package mobilecomponent;

import android.content.Context;

import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.prefs.AdTrackingPrefs;
import com.lanvonex.core.service.retrofit.FileDownloadService;
import com.lanvonex.core.view.PauseAdView;
import com.lanvonex.core.views.pausead.Gt12VastParser;
import com.lanvonex.core.views.pausead.PauseAdPresenter;

import dagger.internal.Preconditions;

/**
 * Builds MobileComponent. Callers set the three dependency components and the context, then call
 * build().
 */
public final class DaggerMobileComponent {
  /**
   * The class only serves builder(), so it has no instances.
   */
  private DaggerMobileComponent() {
  }

  public static MobileComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements MobileComponent.Builder {
    private AppComponent coreDependencies;

    private AppComponent networkDependencies;

    private AppComponent playerDependencies;

    private Context context;

    @Override
    public Builder coreDependencies(AppComponent coreDependencies) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument; calling a
      // setter again replaces the earlier value.
      this.coreDependencies = Preconditions.checkNotNull(coreDependencies);
      return this;
    }

    @Override
    public Builder networkDependencies(AppComponent networkDependencies) {
      this.networkDependencies = Preconditions.checkNotNull(networkDependencies);
      return this;
    }

    @Override
    public Builder playerDependencies(AppComponent playerDependencies) {
      this.playerDependencies = Preconditions.checkNotNull(playerDependencies);
      return this;
    }

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public MobileComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the type when a setter was
      // never called. All four values are required before a component is made.
      Preconditions.checkBuilderRequirement(coreDependencies, AppComponent.class);
      Preconditions.checkBuilderRequirement(networkDependencies, AppComponent.class);
      Preconditions.checkBuilderRequirement(playerDependencies, AppComponent.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new MobileComponentImpl(coreDependencies, networkDependencies, playerDependencies, context);
    }
  }

  private static final class MobileComponentImpl implements MobileComponent {
    private final AppComponent coreDependencies;

    private final AppComponent networkDependencies;

    private final AppComponent playerDependencies;

    private final Context context;

    private MobileComponentImpl(AppComponent coreDependencies, AppComponent networkDependencies,
        AppComponent playerDependencies, Context context) {
      this.coreDependencies = coreDependencies;
      this.networkDependencies = networkDependencies;
      this.playerDependencies = playerDependencies;
      this.context = context;
    }

    /** Each pause-ad view gets its own presenter; ad files are downloaded over the app's Retrofit. */
    @Override
    public void inject(PauseAdView pauseAdView) {
      // Injecting the same view twice replaces its presenter with a new one that has a freshly
      // created download service, parser and prefs.
      pauseAdView.pauseAdPresenter = new PauseAdPresenter(
          networkDependencies.getRetrofit().create(FileDownloadService.class), new Gt12VastParser(),
          coreDependencies.getSubscriptionTracker(), coreDependencies.getContentProvider(), new AdTrackingPrefs(context));
    }
  }
}
