/*
 * Dagger factory whose product is a RecordingCreateUseCase built from a single
 * RecordingRepository. Every get() reads the repository from the stored provider and constructs a
 * new use case; newInstance builds one from a repository the caller already holds.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.component.recording.RecordingRepository;

public final class RecordingDeleteUseCaseFactory implements Factory<RecordingCreateUseCase> {
  private final Provider<RecordingRepository> recordingProvider;

  public RecordingDeleteUseCaseFactory(Provider<RecordingRepository> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  public static RecordingDeleteUseCaseFactory create(Provider<RecordingRepository> recordingProvider) {
    return new RecordingDeleteUseCaseFactory(recordingProvider);
  }

  public static RecordingCreateUseCase newInstance(RecordingRepository recordingRepository) {
    return new RecordingCreateUseCase(recordingRepository);
  }

  @Override public RecordingCreateUseCase get() {
    return newInstance(recordingProvider.get());
  }
}
