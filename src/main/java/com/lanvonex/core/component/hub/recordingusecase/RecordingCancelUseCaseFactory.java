package com.lanvonex.core.component.hub.recordingusecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.component.recording.RecordingRepository;

/**
 * The product is a StopDalnoVikUseCase built from a RecordingRepository alone. Each get()
 * fetches the repository and builds a new instance.
 */
public final class RecordingCancelUseCaseFactory implements Factory<StopDalnoVikUseCase> {
  private final Provider<RecordingRepository> recordingProvider;

  public RecordingCancelUseCaseFactory(Provider<RecordingRepository> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  public static RecordingCancelUseCaseFactory create(Provider<RecordingRepository> recordingProvider) {
    return new RecordingCancelUseCaseFactory(recordingProvider);
  }

  public static StopDalnoVikUseCase newInstance(RecordingRepository recordingRepository) {
    return new StopDalnoVikUseCase(recordingRepository);
  }

  @Override public StopDalnoVikUseCase get() {
    return newInstance(recordingProvider.get());
  }
}
