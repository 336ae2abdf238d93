/*
 * Dagger factory that builds a ChannelsUpdateScheduler from a WorkManagerProvider; get() fetches
 * the WorkManagerProvider from the stored provider on every call and returns a new scheduler,
 * while newInstance skips the provider when the dependency is already available.
 */
package com.lanvonex.core.component.channel;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.android.coremodule.WorkManagerProvider;

public final class ChannelSourceFactory implements Factory<ChannelsUpdateScheduler> {
  private final Provider<WorkManagerProvider> coreModuleProvider;

  public ChannelSourceFactory(Provider<WorkManagerProvider> coreModuleProvider) {
    this.coreModuleProvider = coreModuleProvider;
  }

  public static ChannelSourceFactory create(Provider<WorkManagerProvider> coreModuleProvider) {
    return new ChannelSourceFactory(coreModuleProvider);
  }

  public static ChannelsUpdateScheduler newInstance(WorkManagerProvider coreModule) {
    return new ChannelsUpdateScheduler(coreModule);
  }

  @Override public ChannelsUpdateScheduler get() {
    return newInstance(coreModuleProvider.get());
  }
}
