package com.lanvonex.core.player;

import okhttp3.OkHttpClient;

/**
 * Produces a LiveLatencyListenerFactory around the OkHttpClient client. Every get() builds a new one, so no
 * instance is shared between calls.
 */
public final class PlayerHttpClientFactory implements dagger.internal.Factory<LiveLatencyListenerFactory> {
  private final javax.inject.Provider<OkHttpClient> httpClientProvider;

  public PlayerHttpClientFactory(javax.inject.Provider<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public LiveLatencyListenerFactory get() {
    return newInstance(httpClientProvider.get());
  }

  public static PlayerHttpClientFactory create(javax.inject.Provider<OkHttpClient> httpClientProvider) {
    return new PlayerHttpClientFactory(httpClientProvider);
  }

  public static LiveLatencyListenerFactory newInstance(OkHttpClient httpClient) {
    return new LiveLatencyListenerFactory(httpClient);
  }
}
