/*
 * Assigns a worker's two dependency fields from outside, one method per field; until each runs,
 * that field keeps whatever it held before.
 */
package com.lanvonex.core.component.channel;

public final class ChannelsUpdateWorkerInjector {
  public static void injectUpdater(ChannelsUpdateWorker instance,
      FavoritesUpdateUseCase favoritesUpdateUseCase) {
    instance.favoritesUpdateUseCase = favoritesUpdateUseCase;
  }

  public static void injectRepository(ChannelsUpdateWorker instance,
      ChannelsUpdateUseCase useCase) {
    instance.useCase = useCase;
  }
}
