/*
 * Supplies a StorageResolver by passing a Context, AppSettings and StorageInfoProvider, each from
 * its own provider, to ApplicationModule3.provideSdkAdapter. The instance get() resolves the three
 * providers and calls the static provideSdkAdapter. That static method is also the path for
 * callers that already hold the values.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.core.AppSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.StorageResolver;
import common.StorageInfoProvider;

public final class ServiceClientFactory implements Factory<StorageResolver> {
  private final ApplicationModule3 component;

  private final Provider<Context> context;

  private final Provider<AppSettings> clientProvider;

  private final Provider<StorageInfoProvider> configProvider;

  public ServiceClientFactory(ApplicationModule3 component, Provider<Context> context,
      Provider<AppSettings> clientProvider, Provider<StorageInfoProvider> configProvider) {
    this.component = component;
    this.context = context;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  /**
   * Resolves the providers in the order context, settings, storage info on every call. No resolver
   * is kept between calls.
   */
  @Override
  public StorageResolver get() {
    return provideSdkAdapter(component, context.get(), clientProvider.get(), configProvider.get());
  }

  public static ServiceClientFactory create(ApplicationModule3 component,
      Provider<Context> context, Provider<AppSettings> clientProvider,
      Provider<StorageInfoProvider> configProvider) {
    return new ServiceClientFactory(component, context, clientProvider, configProvider);
  }

  /**
   * Forwards the three values in the same order and rejects a null resolver with
   * NullPointerException.
   */
  public static StorageResolver provideSdkAdapter(ApplicationModule3 instance, Context context,
      AppSettings clientProvider, StorageInfoProvider configProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdkAdapter(context, clientProvider, configProvider));
  }
}
