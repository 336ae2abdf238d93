/*
 * Supplies RenderersFactoryProvider instances, one of the eight inputs PlayerEngineFactory takes,
 * built from an Android Context and a DeviceIdentifier. get() fetches the Context first, then the
 * identifier, and passes both through newInstance to the constructor; nothing is cached between
 * calls.
 */
package com.lanvonex.core.player;

import android.content.Context;
import com.lanvonex.core.model.DeviceIdentifier;

public final class PlayerIdentityFactory implements dagger.internal.Factory<RenderersFactoryProvider> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;

  public PlayerIdentityFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  @Override
  public RenderersFactoryProvider get() {
    // If the Context provider throws, the identifier provider is never asked.
    return newInstance(contextProvider.get(), deviceIdentifierProvider.get());
  }

  public static PlayerIdentityFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider) {
    return new PlayerIdentityFactory(contextProvider, deviceIdentifierProvider);
  }

  public static RenderersFactoryProvider newInstance(Context context,
      DeviceIdentifier deviceIdentifier) {
    return new RenderersFactoryProvider(context, deviceIdentifier);
  }
}
