/*
 * Assembles MediaSourceBuilder instances from five dependencies: a MediaDataSourceFactoryProvider,
 * a SimpleCacheProvider, a DownloadDataSource, a DrmSessionManagerFactory and a DeviceIdentifier.
 * The constructor and create() only store the five providers. Each get() asks every provider once,
 * in that order, and hands the results to newInstance, which calls the MediaSourceBuilder
 * constructor in the same order. No instance is cached, so two get() calls yield two builders.
 */
package com.lanvonex.core.player;

import cache.provider.SimpleCacheProvider;
import com.lanvonex.core.model.DeviceIdentifier;
import download.DownloadDataSource;

public final class PlayerControllerFactory implements dagger.internal.Factory<MediaSourceBuilder> {
  private final javax.inject.Provider<MediaDataSourceFactoryProvider> dataSourceFactoryProvider;

  private final javax.inject.Provider<SimpleCacheProvider> cacheProvider;

  /**
   * This field has no Provider suffix, but it still holds a provider, not a DownloadDataSource;
   * get() calls downloadDataSource.get() to obtain the value.
   */
  private final javax.inject.Provider<DownloadDataSource> downloadDataSource;

  private final javax.inject.Provider<DrmSessionManagerFactory> drmSessionManagerFactory;

  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifier;

  public PlayerControllerFactory(
      javax.inject.Provider<MediaDataSourceFactoryProvider> dataSourceFactoryProvider,
      javax.inject.Provider<SimpleCacheProvider> cacheProvider,
      javax.inject.Provider<DownloadDataSource> downloadDataSource,
      javax.inject.Provider<DrmSessionManagerFactory> drmSessionManagerFactory,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifier) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.cacheProvider = cacheProvider;
    this.downloadDataSource = downloadDataSource;
    this.drmSessionManagerFactory = drmSessionManagerFactory;
    this.deviceIdentifier = deviceIdentifier;
  }

  @Override
  public MediaSourceBuilder get() {
    return newInstance(dataSourceFactoryProvider.get(), cacheProvider.get(), downloadDataSource.get(), drmSessionManagerFactory.get(), deviceIdentifier.get());
  }

  public static PlayerControllerFactory create(
      javax.inject.Provider<MediaDataSourceFactoryProvider> dataSourceFactoryProvider,
      javax.inject.Provider<SimpleCacheProvider> cacheProvider,
      javax.inject.Provider<DownloadDataSource> downloadDataSource,
      javax.inject.Provider<DrmSessionManagerFactory> drmSessionManagerFactory,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifier) {
    return new PlayerControllerFactory(dataSourceFactoryProvider, cacheProvider, downloadDataSource, drmSessionManagerFactory, deviceIdentifier);
  }

  public static MediaSourceBuilder newInstance(
      MediaDataSourceFactoryProvider dataSourceFactoryProvider, SimpleCacheProvider cacheProvider,
      DownloadDataSource downloadDataSource, DrmSessionManagerFactory drmSessionManagerFactory,
      DeviceIdentifier deviceIdentifier) {
    // Argument order follows the MediaSourceBuilder constructor, and get() relies on this method
    // to build the builder the same way as direct callers.
    return new MediaSourceBuilder(dataSourceFactoryProvider, cacheProvider, downloadDataSource, drmSessionManagerFactory, deviceIdentifier);
  }
}
