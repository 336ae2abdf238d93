package com.lanvonex.core.player;

import okhttp3.A_2;

/**
 * Produces a LiveLatencyListenerFactory around the A_2 client. Every get() builds a new one, so no
 * instance is shared between calls.
 */
public final class PlayerHttpClientFactory implements N9.e<LiveLatencyListenerFactory> {
  private final Ia.a_2<A_2> httpClientProvider;

  public PlayerHttpClientFactory(Ia.a_2<A_2> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public LiveLatencyListenerFactory get() {
    return newInstance(httpClientProvider.get());
  }

  public static PlayerHttpClientFactory create(Ia.a_2<A_2> httpClientProvider) {
    return new PlayerHttpClientFactory(httpClientProvider);
  }

  public static LiveLatencyListenerFactory newInstance(A_2 httpClient) {
    return new LiveLatencyListenerFactory(httpClient);
  }
}
