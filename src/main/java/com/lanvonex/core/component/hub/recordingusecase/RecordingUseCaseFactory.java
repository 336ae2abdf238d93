/*
 * Dagger factory whose product is a BatchRecordingRemovalUseCase, made from a RecordingRepository
 * and a TrackingDispatcher. Each get() takes one object from each provider, repository first, and
 * builds a new use case, so any sharing of the repository or dispatcher between instances comes
 * from the providers themselves.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.component.recording.RecordingRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;

public final class RecordingUseCaseFactory implements Factory<BatchRecordingRemovalUseCase> {
  private final Provider<RecordingRepository> recordingProvider;
  private final Provider<TrackingDispatcher> trackingProvider;

  public RecordingUseCaseFactory(Provider<RecordingRepository> recordingProvider, Provider<TrackingDispatcher> trackingProvider) {
    this.recordingProvider = recordingProvider;
    this.trackingProvider = trackingProvider;
  }

  public static RecordingUseCaseFactory create(Provider<RecordingRepository> recordingProvider, Provider<TrackingDispatcher> trackingProvider) {
    return new RecordingUseCaseFactory(recordingProvider, trackingProvider);
  }

  public static BatchRecordingRemovalUseCase newInstance(RecordingRepository recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new BatchRecordingRemovalUseCase(recordingRepository, trackingDispatcher);
  }

  /**
   * A provider that throws stops the call before the use case is built; if the repository provider
   * throws, the tracking provider is never asked.
   */
  @Override public BatchRecordingRemovalUseCase get() {
    return newInstance(recordingProvider.get(), trackingProvider.get());
  }
}
