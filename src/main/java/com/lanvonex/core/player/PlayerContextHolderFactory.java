package com.lanvonex.core.player;

import android.content.Context;

/**
 * Produces the ExoPlayerFactory that PlayerEngineFactory hands to PlayerProvider. A new one is
 * built from the Context on each get().
 */
public final class PlayerContextHolderFactory implements N9.e<ExoPlayerFactory> {
  private final Ia.a_2<Context> contextProvider;

  public PlayerContextHolderFactory(Ia.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayerFactory get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerContextHolderFactory create(Ia.a_2<Context> contextProvider) {
    return new PlayerContextHolderFactory(contextProvider);
  }

  public static ExoPlayerFactory newInstance(Context context) {
    return new ExoPlayerFactory(context);
  }
}
