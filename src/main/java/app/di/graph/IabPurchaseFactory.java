/*
 * Produces an IabStore by handing a resolved DefaultTenantConfig to UiModule.createIabPurchase,
 * which wraps it in a new VariantHolder on each call. There is no static create method, so callers
 * construct this factory directly.
 */
package app.di.graph;

import com.lanvonex.core.DefaultTenantConfig;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import store.IabStore;

public final class IabPurchaseFactory implements Factory<IabStore> {
  private final UiModule module;

  private final Provider<DefaultTenantConfig> configProvider;

  public IabPurchaseFactory(UiModule module, Provider<DefaultTenantConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static IabStore provideIabPurchase(UiModule module,
      DefaultTenantConfig defaultTenantConfig) {
    return Preconditions.checkNotNullFromProvides(module.createIabPurchase(defaultTenantConfig));
  }

  @Override
  public IabStore get() {
    return provideIabPurchase(module, configProvider.get());
  }
}
