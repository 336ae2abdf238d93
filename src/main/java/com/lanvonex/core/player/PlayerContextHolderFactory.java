/*
 * Supplies a new ExoPlayerFactory wrapping an Android Context on every get(); only the Context
 * provider is stored, and the lookup waits until get() runs.
 */
package com.lanvonex.core.player;

import android.content.Context;

public final class PlayerContextHolderFactory implements dagger.internal.Factory<ExoPlayerFactory> {
  private final javax.inject.Provider<Context> contextProvider;

  public PlayerContextHolderFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayerFactory get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerContextHolderFactory create(javax.inject.Provider<Context> contextProvider) {
    return new PlayerContextHolderFactory(contextProvider);
  }

  public static ExoPlayerFactory newInstance(Context context) {
    return new ExoPlayerFactory(context);
  }
}
