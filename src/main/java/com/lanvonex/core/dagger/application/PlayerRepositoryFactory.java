/*
 * Supplies a TrackSelector2 by giving ApplicationModule3.provideStreamingSelector the playback
 * feature flag from its provider, so the module can build the selector from that flag.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.player.PlaybackSdkPlayerFeatureFlag;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import track.selection.TrackSelector2;

public final class PlayerRepositoryFactory implements Factory<TrackSelector2> {
  private final ApplicationModule3 component;

  private final Provider<PlaybackSdkPlayerFeatureFlag> playerProvider;

  public PlayerRepositoryFactory(ApplicationModule3 component,
      Provider<PlaybackSdkPlayerFeatureFlag> playerProvider) {
    this.component = component;
    this.playerProvider = playerProvider;
  }

  /**
   * Resolves the flag on each call. If the provider returns a new flag per call, each selector
   * gets its own flag.
   */
  @Override
  public TrackSelector2 get() {
    return provideStreamingSelector(component, playerProvider.get());
  }

  public static PlayerRepositoryFactory create(ApplicationModule3 component,
      Provider<PlaybackSdkPlayerFeatureFlag> playerProvider) {
    return new PlayerRepositoryFactory(component, playerProvider);
  }

  /**
   * A null selector from the module is rejected with NullPointerException.
   */
  public static TrackSelector2 provideStreamingSelector(ApplicationModule3 instance,
      PlaybackSdkPlayerFeatureFlag playerFlag) {
    return Preconditions.checkNotNullFromProvides(instance.provideStreamingSelector(playerFlag));
  }
}
