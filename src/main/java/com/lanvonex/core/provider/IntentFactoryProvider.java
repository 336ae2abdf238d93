/*
 * Dagger factory for IntentFactory. It keeps a Provider of UriBuilderProvider, and on each get it
 * resolves that provider and constructs a new IntentFactory through newInstance. newInstance can
 * reach the package-private IntentFactory constructor because both classes share a package.
 */
package com.lanvonex.core.provider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class IntentFactoryProvider implements Factory<IntentFactory> {
  private final Provider<UriBuilderProvider> uriBuilderFactoryProvider;

  public IntentFactoryProvider(Provider<UriBuilderProvider> uriBuilderFactoryProvider) {
    this.uriBuilderFactoryProvider = uriBuilderFactoryProvider;
  }

  public static IntentFactoryProvider create(
      Provider<UriBuilderProvider> uriBuilderFactoryProvider) {
    return new IntentFactoryProvider(uriBuilderFactoryProvider);
  }

  public static IntentFactory newInstance(UriBuilderProvider uriBuilderProvider) {
    return new IntentFactory(uriBuilderProvider);
  }

  @Override
  public IntentFactory get() {
    return newInstance(uriBuilderFactoryProvider.get());
  }
}
