package com.lanvonex.core.provider;

import Ia.a_2;
import N9.e;

/**
 * Builds a new IntentFactory per get(), with the UriBuilderProvider fetched at call time. It is
 * needed because IntentFactory's constructor is package-private.
 */
public final class IntentFactoryProvider implements e<IntentFactory> {
  private final a_2<UriBuilderProvider> uriBuilderFactoryProvider;

  public IntentFactoryProvider(a_2<UriBuilderProvider> uriBuilderFactoryProvider) {
    this.uriBuilderFactoryProvider = uriBuilderFactoryProvider;
  }

  public static IntentFactoryProvider create(
      a_2<UriBuilderProvider> uriBuilderFactoryProvider) {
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
