package com.lanvonex.core.player;

import app.ui.TimeProvider;

/**
 * Produces a BandwidthEstimateListener bound to the TimeProvider returned at get() time. Each call
 * yields a separate listener instance.
 */
public final class PlayerRepositoryFactory implements N9.e<BandwidthEstimateListener> {
  private final Ia.a_2<TimeProvider> timeProvider;

  public PlayerRepositoryFactory(Ia.a_2<TimeProvider> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public BandwidthEstimateListener get() {
    return newInstance(timeProvider.get());
  }

  public static PlayerRepositoryFactory create(Ia.a_2<TimeProvider> timeProvider) {
    return new PlayerRepositoryFactory(timeProvider);
  }

  public static BandwidthEstimateListener newInstance(TimeProvider timeProvider) {
    return new BandwidthEstimateListener(timeProvider);
  }
}
