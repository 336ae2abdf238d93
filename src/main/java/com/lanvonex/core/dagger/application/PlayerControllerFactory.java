/*
 * Yields an AdsLoaderFactory from PlayerModule.providePlayer, given a DateFormatter taken from its
 * provider on each get(). PlayerControlsFactory consumes this same AdsLoaderFactory type through
 * playerHolderProvider.
 */
package com.lanvonex.core.dagger.application;

import app.ui.DateFormatter;
import com.lanvonex.core.player.AdsLoaderFactory;

public final class PlayerControllerFactory implements dagger.internal.Factory<AdsLoaderFactory> {
    private final PlayerModule module;
    private final javax.inject.Provider<DateFormatter> dateFormatterProvider;

    public PlayerControllerFactory(PlayerModule module, javax.inject.Provider<DateFormatter> dateFormatterProvider) {
        this.module = module;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    public static PlayerControllerFactory create(PlayerModule module, javax.inject.Provider<DateFormatter> dateFormatterProvider) {
        return new PlayerControllerFactory(module, dateFormatterProvider);
    }

    /**
     * Static route usable without a factory instance. If providePlayer returns null,
     * checkNotNullFromProvides throws NullPointerException.
     */
    public static AdsLoaderFactory proxyProvidePlayerController(PlayerModule instance, DateFormatter dateFormatter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlayer(dateFormatter));
    }

    @Override
    public AdsLoaderFactory get() {
        // No result is kept, so two calls give two different AdsLoaderFactory objects whenever the
        // module builds a new one each time.
        return proxyProvidePlayerController(module, dateFormatterProvider.get());
    }
}
