/*
 * Dagger factory whose product is a FavoritesUpdateUseCase, made from a ZapiService2, a
 * ChannelProviderWrapper and a LocalBroadcastManager in that order. Each get() asks all three
 * providers once and builds a new use case, so two calls give two distinct objects even when the
 * providers hand back the same dependencies.
 */
package com.lanvonex.core.component.channel;

import dagger.internal.Factory;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvonex.core.service.retrofit.ZapiService2;

public final class ChannelsUpdateWorkerFactory implements Factory<FavoritesUpdateUseCase> {
  private final Provider<ZapiService2> serviceProvider;
  private final Provider<ChannelProviderWrapper> contextProvider;
  private final Provider<LocalBroadcastManager> broadcastProvider;

  public ChannelsUpdateWorkerFactory(Provider<ZapiService2> serviceProvider, Provider<ChannelProviderWrapper> contextProvider, Provider<LocalBroadcastManager> broadcastProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
    this.broadcastProvider = broadcastProvider;
  }

  public static ChannelsUpdateWorkerFactory create(Provider<ZapiService2> serviceProvider, Provider<ChannelProviderWrapper> contextProvider, Provider<LocalBroadcastManager> broadcastProvider) {
    return new ChannelsUpdateWorkerFactory(serviceProvider, contextProvider, broadcastProvider);
  }

  /**
   * The parameters named contextProvider and broadcastProvider hold the resolved objects, not
   * Provider instances; they are passed straight to the constructor.
   */
  public static FavoritesUpdateUseCase newInstance(ZapiService2 service, ChannelProviderWrapper contextProvider, LocalBroadcastManager broadcastProvider) {
    return new FavoritesUpdateUseCase(service, contextProvider, broadcastProvider);
  }

  @Override public FavoritesUpdateUseCase get() {
    return newInstance(serviceProvider.get(), contextProvider.get(), broadcastProvider.get());
  }
}
