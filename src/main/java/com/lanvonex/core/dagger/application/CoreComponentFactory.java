/*
 * Produces the DefaultTenantConfig by handing app settings, tenant preferences and the analytics
 * sink to VariantModule.createVariant. The providers are resolved on each get(). The static
 * provideTenantConfig both makes the call and rejects a null config.
 */
package com.lanvonex.core.dagger.application;

import analytics.AnalyticsSink;
import com.lanvonex.core.AppSettings;
import com.lanvonex.core.DefaultTenantConfig;
import tenants.TenantsPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreComponentFactory implements Factory<DefaultTenantConfig> {
  private final VariantModule module;

  private final Provider<AppSettings> clientProvider;

  private final Provider<TenantsPrefs> dataProvider;

  private final Provider<AnalyticsSink> settings;

  public CoreComponentFactory(VariantModule module, Provider<AppSettings> clientProvider,
      Provider<TenantsPrefs> dataProvider, Provider<AnalyticsSink> settings) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dataProvider = dataProvider;
    this.settings = settings;
  }

  /**
   * Resolves all three providers on every call. This factory stores no config between calls.
   */
  @Override
  public DefaultTenantConfig get() {
    return provideTenantConfig(module, clientProvider.get(), dataProvider.get(), settings.get());
  }

  public static CoreComponentFactory create(VariantModule module,
      Provider<AppSettings> clientProvider, Provider<TenantsPrefs> dataProvider,
      Provider<AnalyticsSink> settings) {
    return new CoreComponentFactory(module, clientProvider, dataProvider, settings);
  }

  /**
   * Arguments go to createVariant as settings, then tenant preferences, then sink. A null result
   * raises NullPointerException.
   */
  public static DefaultTenantConfig provideTenantConfig(VariantModule instance,
      AppSettings clientProvider, TenantsPrefs dataProvider, AnalyticsSink settings) {
    return Preconditions.checkNotNullFromProvides(instance.createVariant(clientProvider, dataProvider, settings));
  }
}
