package com.lanvonex.core.component.channel;

import N9.e;

import Ia.a_2;

import com.lanvonex.android.coremodule.WorkManagerProvider;

/**
 * Builds a ChannelsUpdateScheduler around a WorkManagerProvider. newInstance takes the value
 * directly, for callers that already hold one.
 */
public final class ChannelSourceFactory implements e<ChannelsUpdateScheduler> {
  private final a_2<WorkManagerProvider> coreModuleProvider;

  public ChannelSourceFactory(a_2<WorkManagerProvider> coreModuleProvider) {
    this.coreModuleProvider = coreModuleProvider;
  }

  public static ChannelSourceFactory create(a_2<WorkManagerProvider> coreModuleProvider) {
    return new ChannelSourceFactory(coreModuleProvider);
  }

  public static ChannelsUpdateScheduler newInstance(WorkManagerProvider coreModule) {
    return new ChannelsUpdateScheduler(coreModule);
  }

  @Override public ChannelsUpdateScheduler get() {
    return newInstance(coreModuleProvider.get());
  }
}
