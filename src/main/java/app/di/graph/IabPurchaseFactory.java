package app.di.graph;

import com.lanvonex.core.DefaultTenantConfig;

import Ia.a_2;
import N9.e;
import N9.h_2;
import store.IabStore;

/**
 * Factory for IabStore. Each get() builds a new VariantHolder from the DefaultTenantConfig the
 * provider supplies.
 */
public final class IabPurchaseFactory implements e<IabStore> {
  private final UiModule module;

  private final a_2<DefaultTenantConfig> configProvider;

  public IabPurchaseFactory(UiModule module, a_2<DefaultTenantConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static IabStore provideIabPurchase(UiModule module,
      DefaultTenantConfig defaultTenantConfig) {
    return h_2.e(module.createIabPurchase(defaultTenantConfig));
  }

  @Override
  public IabStore get() {
    return provideIabPurchase(module, configProvider.get());
  }
}
