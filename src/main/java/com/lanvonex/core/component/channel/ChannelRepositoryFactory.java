/*
 * Dagger factory that assembles a ChannelsUpdateUseCase from a ChannelProviderWrapper, a
 * ZapiService2 and a ZSessionManager, passed to its constructor in that order. Each get() draws
 * all three from their providers and returns a new use case; whether the dependencies are shared
 * between instances is up to those providers, not this class.
 */
package com.lanvonex.core.component.channel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.service.retrofit.ZapiService2;

import session.ZSessionManager;

public final class ChannelRepositoryFactory implements Factory<ChannelsUpdateUseCase> {
  private final Provider<ChannelProviderWrapper> channelContextProvider;
  private final Provider<ZapiService2> serviceProvider;
  private final Provider<ZSessionManager> configProvider;

  public ChannelRepositoryFactory(Provider<ChannelProviderWrapper> channelContextProvider, Provider<ZapiService2> serviceProvider, Provider<ZSessionManager> configProvider) {
    this.channelContextProvider = channelContextProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  public static ChannelRepositoryFactory create(Provider<ChannelProviderWrapper> channelContextProvider, Provider<ZapiService2> serviceProvider, Provider<ZSessionManager> configProvider) {
    return new ChannelRepositoryFactory(channelContextProvider, serviceProvider, configProvider);
  }

  /**
   * Direct path for callers that already hold the three objects; no provider is touched and the
   * arguments go to the constructor unchanged.
   */
  public static ChannelsUpdateUseCase newInstance(ChannelProviderWrapper channelContext, ZapiService2 service, ZSessionManager config) {
    return new ChannelsUpdateUseCase(channelContext, service, config);
  }

  @Override public ChannelsUpdateUseCase get() {
    return newInstance(channelContextProvider.get(), serviceProvider.get(), configProvider.get());
  }
}
