package com.lanvonex.core.component.hub.recordingusecase;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;

/**
 * Builds a BatchRecordingRemovalUseCase from the recording repository and the tracking dispatcher.
 */
public final class RecordingUseCaseFactory implements e<BatchRecordingRemovalUseCase> {
  private final a_2<RecordingRepository> recordingProvider;
  private final a_2<TrackingDispatcher> trackingProvider;

  public RecordingUseCaseFactory(a_2<RecordingRepository> recordingProvider, a_2<TrackingDispatcher> trackingProvider) {
    this.recordingProvider = recordingProvider;
    this.trackingProvider = trackingProvider;
  }

  public static RecordingUseCaseFactory create(a_2<RecordingRepository> recordingProvider, a_2<TrackingDispatcher> trackingProvider) {
    return new RecordingUseCaseFactory(recordingProvider, trackingProvider);
  }

  public static BatchRecordingRemovalUseCase newInstance(RecordingRepository recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new BatchRecordingRemovalUseCase(recordingRepository, trackingDispatcher);
  }

  @Override public BatchRecordingRemovalUseCase get() {
    // Providers are read in constructor order on every call. Nothing is cached, so each get()
    // returns a new use case.
    return newInstance(recordingProvider.get(), trackingProvider.get());
  }
}
