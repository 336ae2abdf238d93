/*
 * Dagger factory whose product is an AddRecordingUseCase, taking a RecordingRepository and a
 * ZapiExceptionFactory. get() resolves the repository provider, then the ZapiExceptionFactory
 * provider, and hands both to newInstance for a new use case on each call.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.lanvonex.core.component.recording.RecordingRepository;

import zapi.ZapiExceptionFactory;

public final class RecordingStatusUseCaseFactory implements Factory<AddRecordingUseCase> {
  private final Provider<RecordingRepository> recordingProvider;
  /**
   * Holds the ZapiExceptionFactory provider; its result becomes the use case's second constructor
   * argument.
   */
  private final Provider<ZapiExceptionFactory> settingsProvider;

  public RecordingStatusUseCaseFactory(Provider<RecordingRepository> recordingProvider, Provider<ZapiExceptionFactory> settingsProvider) {
    this.recordingProvider = recordingProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RecordingStatusUseCaseFactory create(Provider<RecordingRepository> recordingProvider, Provider<ZapiExceptionFactory> settingsProvider) {
    return new RecordingStatusUseCaseFactory(recordingProvider, settingsProvider);
  }

  public static AddRecordingUseCase newInstance(RecordingRepository recordingRepository,
      ZapiExceptionFactory zapiExceptionFactory) {
    return new AddRecordingUseCase(recordingRepository, zapiExceptionFactory);
  }

  @Override public AddRecordingUseCase get() {
    return newInstance(recordingProvider.get(), settingsProvider.get());
  }
}
