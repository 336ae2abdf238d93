/*
 * Dagger factory for PlaybackTracker, which needs an EpgRepository and a Tracker. The constructor
 * only keeps both providers. get resolves them in that order, and newInstance builds a new
 * PlaybackTracker each time. Callers outside injection can call newInstance with objects they
 * already hold.
 */
package com.lanvonex.core.player.tracking;

import javax.inject.Provider;
import dagger.internal.Factory;

import com.lanvonex.core.epg.EpgRepository;

import tracking.Tracker;

public final class TrackingFactory implements Factory<PlaybackTracker> {
  private final Provider<EpgRepository> epgProvider;

  private final Provider<Tracker> trackerProvider;

  public TrackingFactory(Provider<EpgRepository> epgProvider,
      Provider<Tracker> trackerProvider) {
    this.epgProvider = epgProvider;
    this.trackerProvider = trackerProvider;
  }

  public static TrackingFactory create(Provider<EpgRepository> epgProvider,
      Provider<Tracker> trackerProvider) {
    return new TrackingFactory(epgProvider, trackerProvider);
  }

  public static PlaybackTracker newInstance(EpgRepository epg, Tracker tracker) {
    return new PlaybackTracker(epg, tracker);
  }

  @Override
  public PlaybackTracker get() {
    return newInstance(epgProvider.get(), trackerProvider.get());
  }
}
