/*
 * Supplies PlayerProvider instances from eight dependencies: an Android Context, a
 * PlaybackSdkPlayerFeatureFlag, an ExoPlayerFactory, a TrackSelectorFactory, a
 * RenderersFactoryProvider, a DefaultTenantConfig, a ZSessionManager and a DeviceIdentifier. Three
 * of those types are the products of sibling factories in this package: ExoPlayerFactory from
 * PlayerContextHolderFactory, TrackSelectorFactory from PlayerTrackSelectorFactory and
 * RenderersFactoryProvider from PlayerIdentityFactory. The constructor and create() only hold the
 * providers. get() resolves all eight in declaration order and hands them to newInstance, which
 * calls the constructor, so each get() returns a fresh PlayerProvider.
 */
package com.lanvonex.core.player;

import android.content.Context;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.model.DeviceIdentifier;
import session.ZSessionManager;

public final class PlayerEngineFactory implements dagger.internal.Factory<PlayerProvider> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider;

  private final javax.inject.Provider<ExoPlayerFactory> exoPlayerFactoryProvider;

  private final javax.inject.Provider<TrackSelectorFactory> trackSelectorFactoryProvider;

  /**
   * Holds a provider of RenderersFactoryProvider; newInstance receives the resolved value under
   * the shorter parameter name renderersFactory.
   */
  private final javax.inject.Provider<RenderersFactoryProvider> renderersFactoryProvider;

  private final javax.inject.Provider<DefaultTenantConfig> defaultTenantConfigProvider;

  private final javax.inject.Provider<ZSessionManager> sessionManagerProvider;

  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;

  public PlayerEngineFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider,
      javax.inject.Provider<ExoPlayerFactory> exoPlayerFactoryProvider,
      javax.inject.Provider<TrackSelectorFactory> trackSelectorFactoryProvider,
      javax.inject.Provider<RenderersFactoryProvider> renderersFactoryProvider,
      javax.inject.Provider<DefaultTenantConfig> defaultTenantConfigProvider,
      javax.inject.Provider<ZSessionManager> sessionManagerProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.exoPlayerFactoryProvider = exoPlayerFactoryProvider;
    this.trackSelectorFactoryProvider = trackSelectorFactoryProvider;
    this.renderersFactoryProvider = renderersFactoryProvider;
    this.defaultTenantConfigProvider = defaultTenantConfigProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  @Override
  public PlayerProvider get() {
    // Each provider is queried once per call, left to right; if one throws, the later providers
    // are never asked and no PlayerProvider is built.
    return newInstance(contextProvider.get(), featureFlagProvider.get(), exoPlayerFactoryProvider.get(), trackSelectorFactoryProvider.get(), renderersFactoryProvider.get(), defaultTenantConfigProvider.get(), sessionManagerProvider.get(), deviceIdentifierProvider.get());
  }

  public static PlayerEngineFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PlaybackSdkPlayerFeatureFlag> featureFlagProvider,
      javax.inject.Provider<ExoPlayerFactory> exoPlayerFactoryProvider,
      javax.inject.Provider<TrackSelectorFactory> trackSelectorFactoryProvider,
      javax.inject.Provider<RenderersFactoryProvider> renderersFactoryProvider,
      javax.inject.Provider<DefaultTenantConfig> defaultTenantConfigProvider,
      javax.inject.Provider<ZSessionManager> sessionManagerProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider) {
    return new PlayerEngineFactory(contextProvider, featureFlagProvider, exoPlayerFactoryProvider, trackSelectorFactoryProvider, renderersFactoryProvider, defaultTenantConfigProvider, sessionManagerProvider, deviceIdentifierProvider);
  }

  /**
   * Static path for callers holding all eight values; the parameter order matches both get() and
   * the PlayerProvider constructor.
   */
  public static PlayerProvider newInstance(Context context,
      PlaybackSdkPlayerFeatureFlag featureFlag, ExoPlayerFactory exoPlayerFactory,
      TrackSelectorFactory trackSelectorFactory, RenderersFactoryProvider renderersFactory,
      DefaultTenantConfig defaultTenantConfig, ZSessionManager sessionManager,
      DeviceIdentifier deviceIdentifier) {
    return new PlayerProvider(context, featureFlag, exoPlayerFactory, trackSelectorFactory, renderersFactory, defaultTenantConfig, sessionManager, deviceIdentifier);
  }
}
