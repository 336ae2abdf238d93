package com.lanvonex.core.player;

import okhttp3.OkHttpClient;
import app.ui.TimeProvider;

/**
 * Builds a new StreamStartupTracker on each get() from the OkHttpClient client and a TimeProvider. The
 * client is fetched before the time provider on every call.
 */
public final class PlayerStreamFactory implements dagger.internal.Factory<StreamStartupTracker> {
  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  private final javax.inject.Provider<TimeProvider> timeProvider;

  public PlayerStreamFactory(javax.inject.Provider<OkHttpClient> httpClientProvider,
      javax.inject.Provider<TimeProvider> timeProvider) {
    this.httpClientProvider = httpClientProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public StreamStartupTracker get() {
    return newInstance(httpClientProvider.get(), timeProvider.get());
  }

  public static PlayerStreamFactory create(javax.inject.Provider<OkHttpClient> httpClientProvider,
      javax.inject.Provider<TimeProvider> timeProvider) {
    return new PlayerStreamFactory(httpClientProvider, timeProvider);
  }

  public static StreamStartupTracker newInstance(OkHttpClient httpClient, TimeProvider timeProvider) {
    return new StreamStartupTracker(httpClient, timeProvider);
  }
}
