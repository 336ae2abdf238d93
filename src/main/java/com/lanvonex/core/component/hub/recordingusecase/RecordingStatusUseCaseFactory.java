package com.lanvonex.core.component.hub.recordingusecase;

import N9.e;

import Ia.a_2;

import com.lanvonex.core.component.recording.RecordingRepository;

import zapi.ZapiExceptionFactory;

/**
 * Builds an AddRecordingUseCase. settingsProvider supplies the ZapiExceptionFactory, the second
 * constructor argument after the RecordingRepository.
 */
public final class RecordingStatusUseCaseFactory implements e<AddRecordingUseCase> {
  private final a_2<RecordingRepository> recordingProvider;
  private final a_2<ZapiExceptionFactory> settingsProvider;

  public RecordingStatusUseCaseFactory(a_2<RecordingRepository> recordingProvider, a_2<ZapiExceptionFactory> settingsProvider) {
    this.recordingProvider = recordingProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RecordingStatusUseCaseFactory create(a_2<RecordingRepository> recordingProvider, a_2<ZapiExceptionFactory> settingsProvider) {
    return new RecordingStatusUseCaseFactory(recordingProvider, settingsProvider);
  }

  public static AddRecordingUseCase newInstance(RecordingRepository recordingRepository,
      ZapiExceptionFactory zapiExceptionFactory) {
    return new AddRecordingUseCase(recordingRepository, zapiExceptionFactory);
  }

  @Override public AddRecordingUseCase get() {
    // Both providers are resolved afresh on each call, giving a new use case every time.
    return newInstance(recordingProvider.get(), settingsProvider.get());
  }
}
