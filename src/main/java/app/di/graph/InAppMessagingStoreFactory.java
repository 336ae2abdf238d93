package app.di.graph;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.in_app_messaging.data.InAppMessagingStore;

import Ia.a_2;
import N9.e;
import N9.h_2;

/**
 * Factory for InAppMessagingStore, built by ActivityModule.provideActionTypeProvider from the
 * tenant config. The manager factory takes this store as input.
 */
public final class InAppMessagingStoreFactory implements e<InAppMessagingStore> {
  private final ActivityModule module;

  private final a_2<DefaultTenantConfig> configProvider;

  public InAppMessagingStoreFactory(ActivityModule module,
      a_2<DefaultTenantConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static InAppMessagingStore provideInAppMessagingStore(ActivityModule module,
      DefaultTenantConfig defaultTenantConfig) {
    return h_2.e(module.provideActionTypeProvider(defaultTenantConfig));
  }

  @Override
  public InAppMessagingStore get() {
    return provideInAppMessagingStore(module, configProvider.get());
  }
}
