package com.lanvonex.mobile.components.hub;

import N9.e;

import data.HubDataProvider;

public final class HubDataProviderFactory implements e<HubDataProvider> {
  /**
   * Asks the module for the provider and returns it after passing it through N9.h_2.e.
   */
  public static HubDataProvider provide(HubBuilder module) {
    return N9.h_2.e(module.provideHubDataProvider());
  }
}
