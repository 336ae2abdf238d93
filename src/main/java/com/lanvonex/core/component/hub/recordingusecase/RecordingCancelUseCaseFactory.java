package com.lanvonex.core.component.hub.recordingusecase;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.component.recording.RecordingRepository;

/**
 * The product is a StopDalnoVikUseCase built from a RecordingRepository alone. Each get()
 * fetches the repository and builds a new instance.
 */
public final class RecordingCancelUseCaseFactory implements e<StopDalnoVikUseCase> {
  private final a_2<RecordingRepository> recordingProvider;

  public RecordingCancelUseCaseFactory(a_2<RecordingRepository> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  public static RecordingCancelUseCaseFactory create(a_2<RecordingRepository> recordingProvider) {
    return new RecordingCancelUseCaseFactory(recordingProvider);
  }

  public static StopDalnoVikUseCase newInstance(RecordingRepository recordingRepository) {
    return new StopDalnoVikUseCase(recordingRepository);
  }

  @Override public StopDalnoVikUseCase get() {
    return newInstance(recordingProvider.get());
  }
}
