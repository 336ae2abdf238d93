package com.lanvonex.core.component.channel;

import N9.e;

import Ia.a_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvonex.core.service.retrofit.ZapiService2;

/**
 * Builds a FavoritesUpdateUseCase, not a worker. It takes the service, the ChannelProviderWrapper
 * and a LocalBroadcastManager, in that order.
 */
public final class ChannelsUpdateWorkerFactory implements e<FavoritesUpdateUseCase> {
  private final a_2<ZapiService2> serviceProvider;
  private final a_2<ChannelProviderWrapper> contextProvider;
  private final a_2<LocalBroadcastManager> broadcastProvider;

  public ChannelsUpdateWorkerFactory(a_2<ZapiService2> serviceProvider, a_2<ChannelProviderWrapper> contextProvider, a_2<LocalBroadcastManager> broadcastProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
    this.broadcastProvider = broadcastProvider;
  }

  public static ChannelsUpdateWorkerFactory create(a_2<ZapiService2> serviceProvider, a_2<ChannelProviderWrapper> contextProvider, a_2<LocalBroadcastManager> broadcastProvider) {
    return new ChannelsUpdateWorkerFactory(serviceProvider, contextProvider, broadcastProvider);
  }

  /**
   * Here contextProvider and broadcastProvider are plain instances, not providers, so nothing is
   * fetched lazily on this path.
   */
  public static FavoritesUpdateUseCase newInstance(ZapiService2 service, ChannelProviderWrapper contextProvider, LocalBroadcastManager broadcastProvider) {
    return new FavoritesUpdateUseCase(service, contextProvider, broadcastProvider);
  }

  @Override public FavoritesUpdateUseCase get() {
    return newInstance(serviceProvider.get(), contextProvider.get(), broadcastProvider.get());
  }
}
