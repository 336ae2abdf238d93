package com.lanvonex.core.player.tracking;

import Ia.a_2;
import N9.e;

import analytics.Tracker;

/**
 * Creates a new InteractionTracker per get(). The Tracker is fetched from trackerProvider each
 * time and never stored.
 */
public final class TrackerFactory implements e<InteractionTracker> {
  private final a_2<Tracker> trackerProvider;

  public TrackerFactory(a_2<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static TrackerFactory create(a_2<Tracker> trackerProvider) {
    return new TrackerFactory(trackerProvider);
  }

  public static InteractionTracker newInstance(Tracker tracker) {
    return new InteractionTracker(tracker);
  }

  @Override
  public InteractionTracker get() {
    return newInstance(trackerProvider.get());
  }
}
