/*
 * Builds a GoogleApiClient by resolving GoogleSignInOptions, DefaultTenantConfig and
 * PlayServicesChecker, in that order, and passing them to ActivityModule.buildGoogleApiClient. It
 * is the only factory in this package that returns the module's result without
 * checkNotNullFromProvides, so a null from the module reaches the caller as null instead of
 * raising an exception. The GoogleSignInOptions it needs are of the type
 * GoogleSignInOptionsFactory produces from the same module.
 */
package app.di.graph;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.core.DefaultTenantConfig;

import javax.inject.Provider;

/**
 * Names are fully qualified because dagger.internal.Factory and the returned com.google.android.gms.common.api.GoogleApiClient
 * share the simple name e, and Java rejects importing both.
 */
public final class GoogleApiClientFactory implements dagger.internal.Factory<com.google.android.gms.common.api.GoogleApiClient> {
  private final ActivityModule module;

  private final Provider<GoogleSignInOptions> optionsProvider;

  private final Provider<DefaultTenantConfig> configProvider;

  private final Provider<PlayServicesChecker> utilProvider;

  public GoogleApiClientFactory(ActivityModule module,
      Provider<GoogleSignInOptions> optionsProvider, Provider<DefaultTenantConfig> configProvider,
      Provider<PlayServicesChecker> utilProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
    this.configProvider = configProvider;
    this.utilProvider = utilProvider;
  }

  public static GoogleApiClientFactory create(ActivityModule module,
      Provider<GoogleSignInOptions> optionsProvider, Provider<DefaultTenantConfig> configProvider,
      Provider<PlayServicesChecker> utilProvider) {
    return new GoogleApiClientFactory(module, optionsProvider, configProvider, utilProvider);
  }

  /**
   * Callers of this static method must handle a null return themselves, since no check is applied
   * to the module's result.
   */
  public static com.google.android.gms.common.api.GoogleApiClient provideGoogleApiClient(ActivityModule instance,
      GoogleSignInOptions options, DefaultTenantConfig config, PlayServicesChecker util) {
    return instance.buildGoogleApiClient(options, config, util);
  }

  @Override
  public com.google.android.gms.common.api.GoogleApiClient get() {
    return provideGoogleApiClient(module, optionsProvider.get(), configProvider.get(), utilProvider.get());
  }
}
