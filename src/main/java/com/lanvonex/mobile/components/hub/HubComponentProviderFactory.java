package com.lanvonex.mobile.components.hub;

import N9.e;

import com.lanvonex.core.component.hub.HubComponentProvider;
import com.lanvonex.core.component.hub.HubItemMapper;
import com.lanvonex.core.component.hub.HubRepository;

import config.ConfigProvider;

public final class HubComponentProviderFactory implements e<HubComponentProvider> {
  /**
   * Passes the repository, mapper and config provider unchanged to the module, then returns the
   * result after it has passed through N9.h_2.e.
   */
  public static HubComponentProvider provide(HubBuilder module, HubRepository hubRepository,
      HubItemMapper hubItemMapper, ConfigProvider configProvider) {
    return N9.h_2.e(module.provideHubComponentProvider(hubRepository, hubItemMapper, configProvider));
  }
}
