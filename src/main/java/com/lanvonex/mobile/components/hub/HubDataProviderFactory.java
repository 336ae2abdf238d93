package com.lanvonex.mobile.components.hub;

import dagger.internal.Factory;

import data.HubDataProvider;

public final class HubDataProviderFactory implements Factory<HubDataProvider> {
  private final HubBuilder module;

  public HubDataProviderFactory(HubBuilder module) {
    this.module = module;
  }

  @Override
  public HubDataProvider get() {
    return provide(module);
  }

  /**
   * Asks the module for the provider and returns it after passing it through dagger.internal.Preconditions.e.
   */
  public static HubDataProvider provide(HubBuilder module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHubDataProvider());
  }
}
