package com.lanvonex.mobile.components.hub;

import dagger.internal.Factory;

import com.lanvonex.core.component.hub.HubComponentProvider;
import com.lanvonex.core.component.hub.HubItemMapper;
import com.lanvonex.core.component.hub.HubRepository;

import config.ConfigProvider;

public final class HubComponentProviderFactory implements Factory<HubComponentProvider> {
  /**
   * Passes the repository, mapper and config provider unchanged to the module, then returns the
   * result after it has passed through dagger.internal.Preconditions.e.
   */
  public static HubComponentProvider provide(HubBuilder module, HubRepository hubRepository,
      HubItemMapper hubItemMapper, ConfigProvider configProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHubComponentProvider(hubRepository, hubItemMapper, configProvider));
  }
}
