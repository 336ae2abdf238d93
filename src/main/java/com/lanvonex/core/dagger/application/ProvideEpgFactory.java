/*
 * Produces a CacheTrimListener by passing an UpdateEpgUseCase to
 * ApplicationModule3.provideEpgStore; get() resolves the use case from its provider and delegates
 * to the static provide.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.CacheTrimListener;
import com.lanvonex.core.epg.UpdateEpgUseCase;

public final class ProvideEpgFactory implements dagger.internal.Factory<CacheTrimListener> {
    private final ApplicationModule3 module;
    /**
     * Source of the use case handed to provideEpgStore on each get().
     */
    private final javax.inject.Provider<UpdateEpgUseCase> epgSource;

    public ProvideEpgFactory(ApplicationModule3 module, javax.inject.Provider<UpdateEpgUseCase> epgSource) {
        super();
        this.module=module;
        this.epgSource=epgSource;
    }

    @Override
    public CacheTrimListener get() {
        // The UpdateEpgUseCase is resolved before the module method runs, so an exception while
        // building it stops the listener from being created.
        return provide(module, epgSource.get());
    }

    public static ProvideEpgFactory create(
            ApplicationModule3 module,
            javax.inject.Provider<UpdateEpgUseCase> epgSource
    ) {
        return new ProvideEpgFactory(module, epgSource);
    }

    public static CacheTrimListener provide(
            ApplicationModule3 instance,
            UpdateEpgUseCase epgSource
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEpgStore(epgSource));
    }
}
