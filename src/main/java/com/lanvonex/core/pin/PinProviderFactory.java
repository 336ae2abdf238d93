/*
 * Supplies CheckPinUseCase instances to Dagger: get() pulls a PinRepository and a
 * PinCheckExceptionMapper from the two stored providers and passes them, in that order, to the
 * static newInstance, which calls the constructor.
 */
package com.lanvonex.core.pin;

import pincheck.PinCheckExceptionMapper;

public final class PinProviderFactory implements dagger.internal.Factory<CheckPinUseCase> {
  private final javax.inject.Provider<PinRepository> repositoryProvider;

  private final javax.inject.Provider<PinCheckExceptionMapper> pinCheckExceptionMapperProvider;

  public PinProviderFactory(javax.inject.Provider<PinRepository> repositoryProvider,
      javax.inject.Provider<PinCheckExceptionMapper> pinCheckExceptionMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.pinCheckExceptionMapperProvider = pinCheckExceptionMapperProvider;
  }

  @Override
  public CheckPinUseCase get() {
    // Each call builds a fresh CheckPinUseCase; the repository provider is asked before the mapper
    // provider because Java evaluates arguments left to right.
    return newInstance(repositoryProvider.get(), pinCheckExceptionMapperProvider.get());
  }

  public static PinProviderFactory create(javax.inject.Provider<PinRepository> repositoryProvider,
      javax.inject.Provider<PinCheckExceptionMapper> pinCheckExceptionMapperProvider) {
    return new PinProviderFactory(repositoryProvider, pinCheckExceptionMapperProvider);
  }

  /**
   * Callable directly with ready-made dependencies, skipping both providers.
   */
  public static CheckPinUseCase newInstance(PinRepository repository,
      PinCheckExceptionMapper pinCheckExceptionMapper) {
    return new CheckPinUseCase(repository, pinCheckExceptionMapper);
  }
}
