package com.lanvonex.core.player;

/**
 * Produces a DrmSessionManagerFactory that depends only on MediaDataSourceFactoryProvider.
 * PlayerControllerFactory also passes that same type to MediaSourceBuilder alongside it.
 */
public final class PlayerHolderFactory implements N9.e<DrmSessionManagerFactory> {
  private final Ia.a_2<MediaDataSourceFactoryProvider> dataSourceFactoryProvider;

  public PlayerHolderFactory(Ia.a_2<MediaDataSourceFactoryProvider> dataSourceFactoryProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public DrmSessionManagerFactory get() {
    return newInstance(dataSourceFactoryProvider.get());
  }

  public static PlayerHolderFactory create(
      Ia.a_2<MediaDataSourceFactoryProvider> dataSourceFactoryProvider) {
    return new PlayerHolderFactory(dataSourceFactoryProvider);
  }

  public static DrmSessionManagerFactory newInstance(
      MediaDataSourceFactoryProvider dataSourceFactoryProvider) {
    return new DrmSessionManagerFactory(dataSourceFactoryProvider);
  }
}
