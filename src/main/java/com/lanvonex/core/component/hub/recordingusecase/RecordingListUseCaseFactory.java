package com.lanvonex.core.component.hub.recordingusecase;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;

/**
 * Builds a CancelRecordingUseCase. Its constructor takes the RecordingRepository first and the
 * TrackingDispatcher second, and get() follows that order.
 */
public final class RecordingListUseCaseFactory implements e<CancelRecordingUseCase> {
  private final a_2<RecordingRepository> recordingProvider;
  private final a_2<TrackingDispatcher> trackingProvider;

  public RecordingListUseCaseFactory(a_2<RecordingRepository> recordingProvider, a_2<TrackingDispatcher> trackingProvider) {
    this.recordingProvider = recordingProvider;
    this.trackingProvider = trackingProvider;
  }

  public static RecordingListUseCaseFactory create(a_2<RecordingRepository> recordingProvider, a_2<TrackingDispatcher> trackingProvider) {
    return new RecordingListUseCaseFactory(recordingProvider, trackingProvider);
  }

  public static CancelRecordingUseCase newInstance(RecordingRepository recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new CancelRecordingUseCase(recordingRepository, trackingDispatcher);
  }

  @Override public CancelRecordingUseCase get() {
    // Each call resolves both providers and returns a new instance.
    return newInstance(recordingProvider.get(), trackingProvider.get());
  }
}
