package com.lanvonex.core.player;

import android.content.Context;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import com.lanvonex.core.model.DeviceIdentifier;
import app.featureflags.FeatureFlags;

/**
 * Produces the TrackSelectorFactory consumed by PlayerEngineFactory. The media3
 * AdaptiveTrackSelection.Factory arrives through its own provider rather than being built here, so
 * its settings come from wherever that provider is bound.
 */
public final class PlayerTrackSelectorFactory implements N9.e<TrackSelectorFactory> {
  private final Ia.a_2<Context> contextProvider;

  private final Ia.a_2<FeatureFlags> featureFlagsProvider;

  private final Ia.a_2<AdaptiveTrackSelection.Factory> adaptiveTrackSelectionFactoryProvider;

  private final Ia.a_2<DeviceIdentifier> deviceIdentifierProvider;

  public PlayerTrackSelectorFactory(Ia.a_2<Context> contextProvider,
      Ia.a_2<FeatureFlags> featureFlagsProvider,
      Ia.a_2<AdaptiveTrackSelection.Factory> adaptiveTrackSelectionFactoryProvider,
      Ia.a_2<DeviceIdentifier> deviceIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.adaptiveTrackSelectionFactoryProvider = adaptiveTrackSelectionFactoryProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  @Override
  public TrackSelectorFactory get() {
    // Providers are resolved left to right on every call. The FeatureFlags instance is therefore
    // fetched each time a TrackSelectorFactory is built, not once when this factory is created.
    return newInstance(contextProvider.get(), featureFlagsProvider.get(), adaptiveTrackSelectionFactoryProvider.get(), deviceIdentifierProvider.get());
  }

  public static PlayerTrackSelectorFactory create(Ia.a_2<Context> contextProvider,
      Ia.a_2<FeatureFlags> featureFlagsProvider,
      Ia.a_2<AdaptiveTrackSelection.Factory> adaptiveTrackSelectionFactoryProvider,
      Ia.a_2<DeviceIdentifier> deviceIdentifierProvider) {
    return new PlayerTrackSelectorFactory(contextProvider, featureFlagsProvider, adaptiveTrackSelectionFactoryProvider, deviceIdentifierProvider);
  }

  public static TrackSelectorFactory newInstance(Context context, FeatureFlags featureFlags,
      AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory,
      DeviceIdentifier deviceIdentifier) {
    return new TrackSelectorFactory(context, featureFlags, adaptiveTrackSelectionFactory, deviceIdentifier);
  }
}
