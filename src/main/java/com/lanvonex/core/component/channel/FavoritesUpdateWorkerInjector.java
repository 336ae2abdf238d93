/*
 * Sets the favoritesUpdateUseCase field on an existing FavoritesUpdateWorker, replacing any
 * earlier value.
 */
package com.lanvonex.core.component.channel;

public final class FavoritesUpdateWorkerInjector {
  public static void injectUpdater(FavoritesUpdateWorker instance,
      FavoritesUpdateUseCase favoritesUpdateUseCase) {
    instance.favoritesUpdateUseCase = favoritesUpdateUseCase;
  }
}
