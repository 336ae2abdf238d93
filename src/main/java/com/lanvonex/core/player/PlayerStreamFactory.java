package com.lanvonex.core.player;

import okhttp3.A_2;
import app.ui.TimeProvider;

/**
 * Builds a new StreamStartupTracker on each get() from the A_2 client and a TimeProvider. The
 * client is fetched before the time provider on every call.
 */
public final class PlayerStreamFactory implements N9.e<StreamStartupTracker> {
  private final Ia.a_2<A_2> httpClientProvider;

  private final Ia.a_2<TimeProvider> timeProvider;

  public PlayerStreamFactory(Ia.a_2<A_2> httpClientProvider,
      Ia.a_2<TimeProvider> timeProvider) {
    this.httpClientProvider = httpClientProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public StreamStartupTracker get() {
    return newInstance(httpClientProvider.get(), timeProvider.get());
  }

  public static PlayerStreamFactory create(Ia.a_2<A_2> httpClientProvider,
      Ia.a_2<TimeProvider> timeProvider) {
    return new PlayerStreamFactory(httpClientProvider, timeProvider);
  }

  public static StreamStartupTracker newInstance(A_2 httpClient, TimeProvider timeProvider) {
    return new StreamStartupTracker(httpClient, timeProvider);
  }
}
