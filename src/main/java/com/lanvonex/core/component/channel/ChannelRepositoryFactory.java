package com.lanvonex.core.component.channel;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.service.retrofit.ZapiService2;

import session.ZSessionManager;

/**
 * The product is a ChannelsUpdateUseCase. It needs the ChannelProviderWrapper, the ZapiService2
 * and the ZSessionManager that configProvider supplies.
 */
public final class ChannelRepositoryFactory implements e<ChannelsUpdateUseCase> {
  private final a_2<ChannelProviderWrapper> channelContextProvider;
  private final a_2<ZapiService2> serviceProvider;
  private final a_2<ZSessionManager> configProvider;

  public ChannelRepositoryFactory(a_2<ChannelProviderWrapper> channelContextProvider, a_2<ZapiService2> serviceProvider, a_2<ZSessionManager> configProvider) {
    this.channelContextProvider = channelContextProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  public static ChannelRepositoryFactory create(a_2<ChannelProviderWrapper> channelContextProvider, a_2<ZapiService2> serviceProvider, a_2<ZSessionManager> configProvider) {
    return new ChannelRepositoryFactory(channelContextProvider, serviceProvider, configProvider);
  }

  public static ChannelsUpdateUseCase newInstance(ChannelProviderWrapper channelContext, ZapiService2 service, ZSessionManager config) {
    return new ChannelsUpdateUseCase(channelContext, service, config);
  }

  @Override public ChannelsUpdateUseCase get() {
    // Arguments must follow the ChannelsUpdateUseCase constructor order: wrapper, service, session
    // manager. Each provider is read anew per call.
    return newInstance(channelContextProvider.get(), serviceProvider.get(), configProvider.get());
  }
}
