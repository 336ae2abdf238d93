package com.lanvonex.core.player;

import android.content.Context;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.model.DeviceIdentifier;
import session.ZSessionManager;

/**
 * Builds a new PlayerProvider on each get() from eight dependencies. Three of them come from other
 * factories in this package: ExoPlayerFactory, TrackSelectorFactory and RenderersFactoryProvider.
 * The argument order mirrors PlayerProvider's constructor, and because all eight types differ, a
 * misordering is a compile error.
 */
public final class PlayerEngineFactory implements N9.e<PlayerProvider> {
  private final Ia.a_2<Context> contextProvider;

  private final Ia.a_2<PlaybackSdkPlayerFeatureFlag> featureFlagProvider;

  private final Ia.a_2<ExoPlayerFactory> exoPlayerFactoryProvider;

  private final Ia.a_2<TrackSelectorFactory> trackSelectorFactoryProvider;

  private final Ia.a_2<RenderersFactoryProvider> renderersFactoryProvider;

  private final Ia.a_2<DefaultTenantConfig> defaultTenantConfigProvider;

  private final Ia.a_2<ZSessionManager> sessionManagerProvider;

  private final Ia.a_2<DeviceIdentifier> deviceIdentifierProvider;

  public PlayerEngineFactory(Ia.a_2<Context> contextProvider,
      Ia.a_2<PlaybackSdkPlayerFeatureFlag> featureFlagProvider,
      Ia.a_2<ExoPlayerFactory> exoPlayerFactoryProvider,
      Ia.a_2<TrackSelectorFactory> trackSelectorFactoryProvider,
      Ia.a_2<RenderersFactoryProvider> renderersFactoryProvider,
      Ia.a_2<DefaultTenantConfig> defaultTenantConfigProvider,
      Ia.a_2<ZSessionManager> sessionManagerProvider,
      Ia.a_2<DeviceIdentifier> deviceIdentifierProvider) {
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
    // Each provider is invoked once per call, left to right, so context is fetched first and
    // deviceIdentifier last.
    return newInstance(contextProvider.get(), featureFlagProvider.get(), exoPlayerFactoryProvider.get(), trackSelectorFactoryProvider.get(), renderersFactoryProvider.get(), defaultTenantConfigProvider.get(), sessionManagerProvider.get(), deviceIdentifierProvider.get());
  }

  public static PlayerEngineFactory create(Ia.a_2<Context> contextProvider,
      Ia.a_2<PlaybackSdkPlayerFeatureFlag> featureFlagProvider,
      Ia.a_2<ExoPlayerFactory> exoPlayerFactoryProvider,
      Ia.a_2<TrackSelectorFactory> trackSelectorFactoryProvider,
      Ia.a_2<RenderersFactoryProvider> renderersFactoryProvider,
      Ia.a_2<DefaultTenantConfig> defaultTenantConfigProvider,
      Ia.a_2<ZSessionManager> sessionManagerProvider,
      Ia.a_2<DeviceIdentifier> deviceIdentifierProvider) {
    return new PlayerEngineFactory(contextProvider, featureFlagProvider, exoPlayerFactoryProvider, trackSelectorFactoryProvider, renderersFactoryProvider, defaultTenantConfigProvider, sessionManagerProvider, deviceIdentifierProvider);
  }

  /**
   * Can be called directly with ready-made objects, which skips the providers entirely.
   */
  public static PlayerProvider newInstance(Context context,
      PlaybackSdkPlayerFeatureFlag featureFlag, ExoPlayerFactory exoPlayerFactory,
      TrackSelectorFactory trackSelectorFactory, RenderersFactoryProvider renderersFactory,
      DefaultTenantConfig defaultTenantConfig, ZSessionManager sessionManager,
      DeviceIdentifier deviceIdentifier) {
    return new PlayerProvider(context, featureFlag, exoPlayerFactory, trackSelectorFactory, renderersFactory, defaultTenantConfig, sessionManager, deviceIdentifier);
  }
}
