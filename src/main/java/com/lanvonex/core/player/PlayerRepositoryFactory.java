/*
 * Supplies BandwidthEstimateListener instances built on a TimeProvider from app.ui; the time
 * source is looked up on each get() instead of being held directly, so each call returns a new
 * listener around whatever the provider gives at that moment.
 */
package com.lanvonex.core.player;

import app.ui.TimeProvider;

public final class PlayerRepositoryFactory implements dagger.internal.Factory<BandwidthEstimateListener> {
  private final javax.inject.Provider<TimeProvider> timeProvider;

  public PlayerRepositoryFactory(javax.inject.Provider<TimeProvider> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public BandwidthEstimateListener get() {
    return newInstance(timeProvider.get());
  }

  public static PlayerRepositoryFactory create(javax.inject.Provider<TimeProvider> timeProvider) {
    return new PlayerRepositoryFactory(timeProvider);
  }

  public static BandwidthEstimateListener newInstance(TimeProvider timeProvider) {
    return new BandwidthEstimateListener(timeProvider);
  }
}
