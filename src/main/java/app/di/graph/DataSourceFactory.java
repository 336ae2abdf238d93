/*
 * Produces the DrawerPresenter binding by resolving a LogoUrlBuilder, a UriBuilderProvider and a
 * DefaultTenantConfig and passing them to AppModule.createDataSource, which builds a new
 * DrawerPresenterImpl each time. The three providers are read in that fixed order on every get(),
 * and a null result raises NullPointerException.
 */
package app.di.graph;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.LogoUrlBuilder;
import app.drawer.DrawerPresenter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<DrawerPresenter> {
  private final AppModule module;

  /**
   * utilProvider supplies the LogoUrlBuilder used as createDataSource's first argument, and
   * providerProvider below supplies the UriBuilderProvider used as the second.
   */
  private final Provider<LogoUrlBuilder> utilProvider;

  private final Provider<UriBuilderProvider> providerProvider;

  private final Provider<DefaultTenantConfig> configProvider;

  public DataSourceFactory(AppModule module, Provider<LogoUrlBuilder> utilProvider,
      Provider<UriBuilderProvider> providerProvider,
      Provider<DefaultTenantConfig> configProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
  }

  public static DataSourceFactory create(AppModule module, Provider<LogoUrlBuilder> utilProvider,
      Provider<UriBuilderProvider> providerProvider, Provider<DefaultTenantConfig> configProvider) {
    return new DataSourceFactory(module, utilProvider, providerProvider, configProvider);
  }

  public static DrawerPresenter provideDataSource(AppModule instance, LogoUrlBuilder utill,
      UriBuilderProvider provider, DefaultTenantConfig tenantConfig) {
    return Preconditions.checkNotNullFromProvides(instance.createDataSource(utill, provider, tenantConfig));
  }

  @Override
  public DrawerPresenter get() {
    return provideDataSource(module, utilProvider.get(), providerProvider.get(), configProvider.get());
  }
}
