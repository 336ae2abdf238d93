/*
 * Provides the InAppMessagingStore by passing a resolved DefaultTenantConfig to
 * ActivityModule.provideActionTypeProvider and checking the result for null. Its output is the
 * store type InAppMessagingManagerFactory takes as its second module argument, and like the other
 * in-app messaging factories it has no static create method.
 */
package app.di.graph;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.in_app_messaging.data.InAppMessagingStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InAppMessagingStoreFactory implements Factory<InAppMessagingStore> {
  private final ActivityModule module;

  private final Provider<DefaultTenantConfig> configProvider;

  public InAppMessagingStoreFactory(ActivityModule module,
      Provider<DefaultTenantConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static InAppMessagingStore provideInAppMessagingStore(ActivityModule module,
      DefaultTenantConfig defaultTenantConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideActionTypeProvider(defaultTenantConfig));
  }

  @Override
  public InAppMessagingStore get() {
    return provideInAppMessagingStore(module, configProvider.get());
  }
}
