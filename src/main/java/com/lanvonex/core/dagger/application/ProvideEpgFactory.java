package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.CacheTrimListener;
import com.lanvonex.core.epg.UpdateEpgUseCase;

/**
 * Supplies the CacheTrimListener from ApplicationModule3.provideEpgStore, which receives the
 * UpdateEpgUseCase.
 */
public final class ProvideEpgFactory implements N9.e<CacheTrimListener> {
    private final ApplicationModule3 module;
    private final Ia.a_2<UpdateEpgUseCase> epgSource;

    public ProvideEpgFactory(ApplicationModule3 module, Ia.a_2<UpdateEpgUseCase> epgSource) {
        super();
        this.module=module;
        this.epgSource=epgSource;
    }

    @Override
    public CacheTrimListener get() {
        // The use case is resolved first, on every get(), before the module builds the listener.
        return provide(module, epgSource.get());
    }

    public static ProvideEpgFactory create(
            ApplicationModule3 module,
            Ia.a_2<UpdateEpgUseCase> epgSource
    ) {
        return new ProvideEpgFactory(module, epgSource);
    }

    public static CacheTrimListener provide(
            ApplicationModule3 instance,
            UpdateEpgUseCase epgSource
    ) {
        return N9.h_2.e(instance.provideEpgStore(epgSource));
    }
}
