/*
 * Dagger factory for HubCoreProvider that asks the HubBuilder module for the provider, either per
 * instance through get() or statically through provide().
 */
package com.lanvonex.mobile.components.hub;

import dagger.internal.Factory;

import com.lanvonex.core.component.hub.HubCoreProvider;

public final class HubCoreProviderFactory implements Factory<HubCoreProvider> {
  private final HubBuilder module;

  public HubCoreProviderFactory(HubBuilder module) {
    this.module = module;
  }

  @Override
  public HubCoreProvider get() {
    return provide(module);
  }

  public static HubCoreProvider provide(HubBuilder module) {
    // checkNotNullFromProvides throws when the module method returns null, so callers never get a
    // null provider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHubCoreProvider());
  }
}
