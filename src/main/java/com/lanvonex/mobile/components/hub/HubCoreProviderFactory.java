package com.lanvonex.mobile.components.hub;

import N9.e;

import com.lanvonex.core.component.hub.HubCoreProvider;

public final class HubCoreProviderFactory implements e<HubCoreProvider> {
  /**
   * Same shape as the data provider factory; the module is the only input.
   */
  public static HubCoreProvider provide(HubBuilder module) {
    return N9.h_2.e(module.provideHubCoreProvider());
  }
}
