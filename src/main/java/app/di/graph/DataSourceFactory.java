package app.di.graph;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.LogoUrlBuilder;
import app.drawer.DrawerPresenter;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for DrawerPresenter. Field names do not follow the types: utilProvider yields the
 * LogoUrlBuilder, providerProvider the UriBuilderProvider, and configProvider the
 * DefaultTenantConfig.
 */
public final class DataSourceFactory implements e<DrawerPresenter> {
  private final AppModule module;

  private final a_2<LogoUrlBuilder> utilProvider;

  private final a_2<UriBuilderProvider> providerProvider;

  private final a_2<DefaultTenantConfig> configProvider;

  public DataSourceFactory(AppModule module, a_2<LogoUrlBuilder> utilProvider,
      a_2<UriBuilderProvider> providerProvider,
      a_2<DefaultTenantConfig> configProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
  }

  public static DataSourceFactory create(AppModule module, a_2<LogoUrlBuilder> utilProvider,
      a_2<UriBuilderProvider> providerProvider, a_2<DefaultTenantConfig> configProvider) {
    return new DataSourceFactory(module, utilProvider, providerProvider, configProvider);
  }

  /**
   * The parameter utill is the LogoUrlBuilder. All three arguments keep the order of
   * createDataSource.
   */
  public static DrawerPresenter provideDataSource(AppModule instance, LogoUrlBuilder utill,
      UriBuilderProvider provider, DefaultTenantConfig tenantConfig) {
    return h_2.e(instance.createDataSource(utill, provider, tenantConfig));
  }

  @Override
  public DrawerPresenter get() {
    return provideDataSource(module, utilProvider.get(), providerProvider.get(), configProvider.get());
  }
}
