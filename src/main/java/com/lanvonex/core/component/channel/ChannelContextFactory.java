package com.lanvonex.core.component.channel;

import N9.e;

import Ia.a_2;

import android.content.Context;

/**
 * Builds a ChannelProviderWrapper from a Context. create() only stores the provider, and the
 * Context is fetched on each get().
 */
public final class ChannelContextFactory implements e<ChannelProviderWrapper> {
  private final a_2<Context> contextProvider;

  public ChannelContextFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ChannelContextFactory create(a_2<Context> contextProvider) {
    return new ChannelContextFactory(contextProvider);
  }

  public static ChannelProviderWrapper newInstance(Context context) {
    return new ChannelProviderWrapper(context);
  }

  @Override public ChannelProviderWrapper get() {
    return newInstance(contextProvider.get());
  }
}
