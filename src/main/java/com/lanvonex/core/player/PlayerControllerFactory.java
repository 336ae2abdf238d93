package com.lanvonex.core.player;

import cache.provider.SimpleCacheProvider;
import com.lanvonex.core.model.DeviceIdentifier;
import download.DownloadDataSource;

/**
 * Assembles a new MediaSourceBuilder on each get() from five dependencies. All five types differ,
 * so a mismatched argument order fails to compile rather than wiring in the wrong object.
 */
public final class PlayerControllerFactory implements N9.e<MediaSourceBuilder> {
  private final Ia.a_2<MediaDataSourceFactoryProvider> dataSourceFactoryProvider;

  private final Ia.a_2<SimpleCacheProvider> cacheProvider;

  private final Ia.a_2<DownloadDataSource> downloadDataSource;

  private final Ia.a_2<DrmSessionManagerFactory> drmSessionManagerFactory;

  private final Ia.a_2<DeviceIdentifier> deviceIdentifier;

  public PlayerControllerFactory(
      Ia.a_2<MediaDataSourceFactoryProvider> dataSourceFactoryProvider,
      Ia.a_2<SimpleCacheProvider> cacheProvider,
      Ia.a_2<DownloadDataSource> downloadDataSource,
      Ia.a_2<DrmSessionManagerFactory> drmSessionManagerFactory,
      Ia.a_2<DeviceIdentifier> deviceIdentifier) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.cacheProvider = cacheProvider;
    this.downloadDataSource = downloadDataSource;
    this.drmSessionManagerFactory = drmSessionManagerFactory;
    this.deviceIdentifier = deviceIdentifier;
  }

  @Override
  public MediaSourceBuilder get() {
    // Each provider is queried once per call, left to right. The builder keeps whatever those five
    // calls return.
    return newInstance(dataSourceFactoryProvider.get(), cacheProvider.get(), downloadDataSource.get(), drmSessionManagerFactory.get(), deviceIdentifier.get());
  }

  public static PlayerControllerFactory create(
      Ia.a_2<MediaDataSourceFactoryProvider> dataSourceFactoryProvider,
      Ia.a_2<SimpleCacheProvider> cacheProvider,
      Ia.a_2<DownloadDataSource> downloadDataSource,
      Ia.a_2<DrmSessionManagerFactory> drmSessionManagerFactory,
      Ia.a_2<DeviceIdentifier> deviceIdentifier) {
    return new PlayerControllerFactory(dataSourceFactoryProvider, cacheProvider, downloadDataSource, drmSessionManagerFactory, deviceIdentifier);
  }

  public static MediaSourceBuilder newInstance(
      MediaDataSourceFactoryProvider dataSourceFactoryProvider, SimpleCacheProvider cacheProvider,
      DownloadDataSource downloadDataSource, DrmSessionManagerFactory drmSessionManagerFactory,
      DeviceIdentifier deviceIdentifier) {
    return new MediaSourceBuilder(dataSourceFactoryProvider, cacheProvider, downloadDataSource, drmSessionManagerFactory, deviceIdentifier);
  }
}
