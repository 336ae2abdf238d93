package com.lanvonex.core.component.channel;

import N9.e;

import Ia.a_2;

import quality.ChannelQualityProvider;
import session.ZSessionManager;

/**
 * The product is a ChannelLogoUrlBuilder. channelRepositoryProvider yields its ZSessionManager and
 * clientProvider yields its ChannelQualityProvider.
 */
public final class ChannelFactory implements e<ChannelLogoUrlBuilder> {
  private final a_2<ZSessionManager> channelRepositoryProvider;
  private final a_2<ChannelQualityProvider> clientProvider;

  public ChannelFactory(a_2<ZSessionManager> channelRepositoryProvider, a_2<ChannelQualityProvider> clientProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  public static ChannelFactory create(a_2<ZSessionManager> channelRepositoryProvider, a_2<ChannelQualityProvider> clientProvider) {
    return new ChannelFactory(channelRepositoryProvider, clientProvider);
  }

  public static ChannelLogoUrlBuilder newInstance(ZSessionManager channelRepository, ChannelQualityProvider client) {
    return new ChannelLogoUrlBuilder(channelRepository, client);
  }

  @Override public ChannelLogoUrlBuilder get() {
    // Both providers are read on each call, in constructor order, so every get() returns a new
    // builder.
    return newInstance(channelRepositoryProvider.get(), clientProvider.get());
  }
}
