package com.lanvonex.core.player;

import android.content.Context;

/**
 * Produces a MediaDataSourceFactoryProvider from a Context. PlayerControllerFactory and
 * PlayerHolderFactory both take this type as input.
 */
public final class PlayerContextFactory implements N9.e<MediaDataSourceFactoryProvider> {
  private final Ia.a_2<Context> contextProvider;

  public PlayerContextFactory(Ia.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaDataSourceFactoryProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerContextFactory create(Ia.a_2<Context> contextProvider) {
    return new PlayerContextFactory(contextProvider);
  }

  public static MediaDataSourceFactoryProvider newInstance(Context context) {
    return new MediaDataSourceFactoryProvider(context);
  }
}
