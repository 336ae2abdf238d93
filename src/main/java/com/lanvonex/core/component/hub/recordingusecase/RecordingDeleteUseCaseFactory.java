package com.lanvonex.core.component.hub.recordingusecase;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.component.recording.RecordingRepository;

/**
 * The product is a RecordingCreateUseCase built from a RecordingRepository alone. The repository
 * is fetched from the provider on each get().
 */
public final class RecordingDeleteUseCaseFactory implements e<RecordingCreateUseCase> {
  private final a_2<RecordingRepository> recordingProvider;

  public RecordingDeleteUseCaseFactory(a_2<RecordingRepository> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  public static RecordingDeleteUseCaseFactory create(a_2<RecordingRepository> recordingProvider) {
    return new RecordingDeleteUseCaseFactory(recordingProvider);
  }

  public static RecordingCreateUseCase newInstance(RecordingRepository recordingRepository) {
    return new RecordingCreateUseCase(recordingRepository);
  }

  @Override public RecordingCreateUseCase get() {
    return newInstance(recordingProvider.get());
  }
}
