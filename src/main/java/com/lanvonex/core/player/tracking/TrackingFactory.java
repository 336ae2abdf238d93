package com.lanvonex.core.player.tracking;

import Ia.a_2;
import N9.e;

import com.lanvonex.core.epg.EpgRepository;

import analytics.Tracker;

/**
 * Returns a new PlaybackTracker on each get(). The EPG repository and Tracker are read from their
 * providers at call time.
 */
public final class TrackingFactory implements e<PlaybackTracker> {
  private final a_2<EpgRepository> epgProvider;

  private final a_2<Tracker> trackerProvider;

  public TrackingFactory(a_2<EpgRepository> epgProvider,
      a_2<Tracker> trackerProvider) {
    this.epgProvider = epgProvider;
    this.trackerProvider = trackerProvider;
  }

  public static TrackingFactory create(a_2<EpgRepository> epgProvider,
      a_2<Tracker> trackerProvider) {
    return new TrackingFactory(epgProvider, trackerProvider);
  }

  /**
   * For callers that already hold both dependencies. It skips the providers entirely.
   */
  public static PlaybackTracker newInstance(EpgRepository epg, Tracker tracker) {
    return new PlaybackTracker(epg, tracker);
  }

  @Override
  public PlaybackTracker get() {
    return newInstance(epgProvider.get(), trackerProvider.get());
  }
}
