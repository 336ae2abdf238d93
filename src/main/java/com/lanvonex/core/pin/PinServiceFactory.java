/*
 * Supplies a new PinCheckStateTracker on every get(), built around whatever Tracker the stored
 * provider returns at that moment; create() and the constructor only keep the provider.
 */
package com.lanvonex.core.pin;

import tracking.Tracker;

public final class PinServiceFactory implements dagger.internal.Factory<PinCheckStateTracker> {
  private final javax.inject.Provider<Tracker> trackerProvider;

  public PinServiceFactory(javax.inject.Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PinCheckStateTracker get() {
    return newInstance(trackerProvider.get());
  }

  public static PinServiceFactory create(javax.inject.Provider<Tracker> trackerProvider) {
    return new PinServiceFactory(trackerProvider);
  }

  public static PinCheckStateTracker newInstance(Tracker tracker) {
    return new PinCheckStateTracker(tracker);
  }
}
