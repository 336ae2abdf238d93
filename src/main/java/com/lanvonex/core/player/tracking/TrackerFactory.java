/*
 * Dagger factory for InteractionTracker. It stores a Provider of Tracker, and each get resolves it
 * and passes the Tracker to newInstance, which constructs a new InteractionTracker on every call.
 */
package com.lanvonex.core.player.tracking;

import javax.inject.Provider;
import dagger.internal.Factory;

import tracking.Tracker;

public final class TrackerFactory implements Factory<InteractionTracker> {
  private final Provider<Tracker> trackerProvider;

  public TrackerFactory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static TrackerFactory create(Provider<Tracker> trackerProvider) {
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
