package app.di.graph;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.DefaultTenantConfig;

import Ia.a_2;

/**
 * Names are fully qualified because N9.e and the returned com.google.android.gms.common.api.e
 * share the simple name e, and Java rejects importing both.
 */
public final class GoogleApiClientFactory implements N9.e<com.google.android.gms.common.api.e> {
  private final ActivityModule module;

  private final a_2<GoogleSignInOptions> optionsProvider;

  private final a_2<DefaultTenantConfig> configProvider;

  private final a_2<PlayServicesChecker> utilProvider;

  public GoogleApiClientFactory(ActivityModule module,
      a_2<GoogleSignInOptions> optionsProvider, a_2<DefaultTenantConfig> configProvider,
      a_2<PlayServicesChecker> utilProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
    this.utilProvider = utilProvider;
  }

  public static GoogleApiClientFactory create(ActivityModule module,
      a_2<GoogleSignInOptions> optionsProvider, a_2<DefaultTenantConfig> configProvider,
      a_2<PlayServicesChecker> utilProvider) {
    return new GoogleApiClientFactory(module, optionsProvider, configProvider, utilProvider);
  }

  /**
   * Unlike the other provide methods in this package, this one returns the built value directly
   * and does not pass it through h_2.e.
   */
  public static com.google.android.gms.common.api.e provideGoogleApiClient(ActivityModule instance,
      GoogleSignInOptions options, DefaultTenantConfig config, PlayServicesChecker util) {
    return instance.buildGoogleApiClient(options, config, util);
  }

  @Override
  public com.google.android.gms.common.api.e get() {
    // On each get(), the options, the config and the PlayServicesChecker are resolved in that
    // order.
    return provideGoogleApiClient(module, optionsProvider.get(), configProvider.get(), utilProvider.get());
  }
}
