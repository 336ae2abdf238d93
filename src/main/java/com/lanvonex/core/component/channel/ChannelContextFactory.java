/*
 * Dagger factory that wraps an Android Context in a new ChannelProviderWrapper on each get();
 * newInstance does the same for a Context already in hand, and create() is only a static form of
 * the constructor.
 */
package com.lanvonex.core.component.channel;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class ChannelContextFactory implements Factory<ChannelProviderWrapper> {
  private final Provider<Context> contextProvider;

  public ChannelContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ChannelContextFactory create(Provider<Context> contextProvider) {
    return new ChannelContextFactory(contextProvider);
  }

  public static ChannelProviderWrapper newInstance(Context context) {
    return new ChannelProviderWrapper(context);
  }

  @Override public ChannelProviderWrapper get() {
    return newInstance(contextProvider.get());
  }
}
