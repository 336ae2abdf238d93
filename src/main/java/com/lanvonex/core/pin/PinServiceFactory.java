package com.lanvonex.core.pin;

import analytics.Tracker;

/**
 * Produces a PinCheckStateTracker. Each get() call builds a new one around the tracker its
 * provider returns at that moment.
 */
public final class PinServiceFactory implements N9.e<PinCheckStateTracker> {
  private final Ia.a_2<Tracker> trackerProvider;

  public PinServiceFactory(Ia.a_2<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PinCheckStateTracker get() {
    return newInstance(trackerProvider.get());
  }

  public static PinServiceFactory create(Ia.a_2<Tracker> trackerProvider) {
    return new PinServiceFactory(trackerProvider);
  }

  public static PinCheckStateTracker newInstance(Tracker tracker) {
    return new PinCheckStateTracker(tracker);
  }
}
