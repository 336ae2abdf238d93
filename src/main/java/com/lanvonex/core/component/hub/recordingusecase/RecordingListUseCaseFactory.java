/*
 * Dagger factory whose product is a CancelRecordingUseCase, built from a RecordingRepository and a
 * TrackingDispatcher in that order. Each get() resolves both providers, repository first, and
 * returns a new use case, never a cached one.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;

public final class RecordingListUseCaseFactory implements Factory<CancelRecordingUseCase> {
  private final Provider<RecordingRepository> recordingProvider;
  private final Provider<TrackingDispatcher> trackingProvider;

  public RecordingListUseCaseFactory(Provider<RecordingRepository> recordingProvider, Provider<TrackingDispatcher> trackingProvider) {
    this.recordingProvider = recordingProvider;
    this.trackingProvider = trackingProvider;
  }

  public static RecordingListUseCaseFactory create(Provider<RecordingRepository> recordingProvider, Provider<TrackingDispatcher> trackingProvider) {
    return new RecordingListUseCaseFactory(recordingProvider, trackingProvider);
  }

  /**
   * Builds the use case directly from objects already in hand, bypassing both providers; the
   * arguments go to the constructor in the same order, repository then dispatcher.
   */
  public static CancelRecordingUseCase newInstance(RecordingRepository recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new CancelRecordingUseCase(recordingRepository, trackingDispatcher);
  }

  @Override public CancelRecordingUseCase get() {
    return newInstance(recordingProvider.get(), trackingProvider.get());
  }
}
