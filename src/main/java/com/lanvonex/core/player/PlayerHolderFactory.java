/*
 * Supplies DrmSessionManagerFactory instances built on a MediaDataSourceFactoryProvider, the type
 * PlayerContextFactory produces; the provider is consulted on each get(), so each call yields a
 * new DrmSessionManagerFactory.
 */
package com.lanvonex.core.player;

public final class PlayerHolderFactory implements dagger.internal.Factory<DrmSessionManagerFactory> {
  private final javax.inject.Provider<MediaDataSourceFactoryProvider> dataSourceFactoryProvider;

  public PlayerHolderFactory(javax.inject.Provider<MediaDataSourceFactoryProvider> dataSourceFactoryProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public DrmSessionManagerFactory get() {
    return newInstance(dataSourceFactoryProvider.get());
  }

  public static PlayerHolderFactory create(
      javax.inject.Provider<MediaDataSourceFactoryProvider> dataSourceFactoryProvider) {
    return new PlayerHolderFactory(dataSourceFactoryProvider);
  }

  /**
   * Static path that get() uses; callers holding a ready MediaDataSourceFactoryProvider can call
   * it directly.
   */
  public static DrmSessionManagerFactory newInstance(
      MediaDataSourceFactoryProvider dataSourceFactoryProvider) {
    return new DrmSessionManagerFactory(dataSourceFactoryProvider);
  }
}
