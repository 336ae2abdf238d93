/*
 * Dagger factory for ChannelLogoUrlBuilder, which takes a ZSessionManager and a
 * ChannelQualityProvider in that order; get() pulls one of each from the stored providers and
 * builds a fresh builder on every call.
 */
package com.lanvonex.core.component.channel;

import dagger.internal.Factory;

import javax.inject.Provider;

import channel.ChannelQualityProvider;
import session.ZSessionManager;

public final class ChannelFactory implements Factory<ChannelLogoUrlBuilder> {
  private final Provider<ZSessionManager> channelRepositoryProvider;
  private final Provider<ChannelQualityProvider> clientProvider;

  public ChannelFactory(Provider<ZSessionManager> channelRepositoryProvider, Provider<ChannelQualityProvider> clientProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  public static ChannelFactory create(Provider<ZSessionManager> channelRepositoryProvider, Provider<ChannelQualityProvider> clientProvider) {
    return new ChannelFactory(channelRepositoryProvider, clientProvider);
  }

  public static ChannelLogoUrlBuilder newInstance(ZSessionManager channelRepository, ChannelQualityProvider client) {
    return new ChannelLogoUrlBuilder(channelRepository, client);
  }

  @Override public ChannelLogoUrlBuilder get() {
    // Java evaluates the arguments left to right, so the ZSessionManager provider is asked before
    // the quality provider; a failure in the first leaves the second uncalled.
    return newInstance(channelRepositoryProvider.get(), clientProvider.get());
  }
}
