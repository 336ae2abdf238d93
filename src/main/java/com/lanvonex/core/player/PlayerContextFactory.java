/*
 * Supplies MediaDataSourceFactoryProvider instances built from an Android Context; the Context is
 * fetched from its provider at each get(), not at construction, so create() does not need a
 * Context yet.
 */
package com.lanvonex.core.player;

import android.content.Context;

public final class PlayerContextFactory implements dagger.internal.Factory<MediaDataSourceFactoryProvider> {
  private final javax.inject.Provider<Context> contextProvider;

  public PlayerContextFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaDataSourceFactoryProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerContextFactory create(javax.inject.Provider<Context> contextProvider) {
    return new PlayerContextFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context.
   */
  public static MediaDataSourceFactoryProvider newInstance(Context context) {
    return new MediaDataSourceFactoryProvider(context);
  }
}
