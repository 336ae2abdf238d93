/*
 * Supplies TrackSelectorFactory instances, the type PlayerEngineFactory consumes, from an Android
 * Context, the app's FeatureFlags, a media3 AdaptiveTrackSelection.Factory and a DeviceIdentifier.
 * The constructor and create() just keep the four providers. get() resolves them in that order and
 * passes them through newInstance to the constructor, returning a new TrackSelectorFactory each
 * time.
 */
package com.lanvonex.core.player;

import android.content.Context;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import com.lanvonex.core.model.DeviceIdentifier;
import app.featureflags.FeatureFlags;

public final class PlayerTrackSelectorFactory implements dagger.internal.Factory<TrackSelectorFactory> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<FeatureFlags> featureFlagsProvider;

  /**
   * Holds a provider of media3's AdaptiveTrackSelection.Factory, which the library uses to create
   * adaptive track selections; the resolved value goes to TrackSelectorFactory unchanged.
   */
  private final javax.inject.Provider<AdaptiveTrackSelection.Factory> adaptiveTrackSelectionFactoryProvider;

  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider;

  public PlayerTrackSelectorFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FeatureFlags> featureFlagsProvider,
      javax.inject.Provider<AdaptiveTrackSelection.Factory> adaptiveTrackSelectionFactoryProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.adaptiveTrackSelectionFactoryProvider = adaptiveTrackSelectionFactoryProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  @Override
  public TrackSelectorFactory get() {
    // No value is cached: FeatureFlags and the other three are fetched anew on every call, so a
    // later get() sees whatever each provider returns at that moment.
    return newInstance(contextProvider.get(), featureFlagsProvider.get(), adaptiveTrackSelectionFactoryProvider.get(), deviceIdentifierProvider.get());
  }

  public static PlayerTrackSelectorFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FeatureFlags> featureFlagsProvider,
      javax.inject.Provider<AdaptiveTrackSelection.Factory> adaptiveTrackSelectionFactoryProvider,
      javax.inject.Provider<DeviceIdentifier> deviceIdentifierProvider) {
    return new PlayerTrackSelectorFactory(contextProvider, featureFlagsProvider, adaptiveTrackSelectionFactoryProvider, deviceIdentifierProvider);
  }

  public static TrackSelectorFactory newInstance(Context context, FeatureFlags featureFlags,
      AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory,
      DeviceIdentifier deviceIdentifier) {
    return new TrackSelectorFactory(context, featureFlags, adaptiveTrackSelectionFactory, deviceIdentifier);
  }
}
