package com.lanvonex.core.dagger.application;

import errors.ZapiExceptionFactory;
import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import retrofit2.E_2;

/**
 * Builds the EPG service from retrofit, an error handler and an exception factory, the same three
 * inputs SessionFactory takes.
 */
public final class EpgUpdaterFactory implements N9.e<ZapiEpgInterface> {
    private final ApplicationModule module;
    private final Ia.a_2<E_2> retrofit;
    private final Ia.a_2<ZapiErrorHandler> zapiErrorHandler;
    private final Ia.a_2<ZapiExceptionFactory> zapiExceptionFactory;

    public EpgUpdaterFactory(ApplicationModule module2, Ia.a_2<E_2> retrofit2, Ia.a_2<ZapiErrorHandler> zapiErrorHandler2, Ia.a_2<ZapiExceptionFactory> zapiExceptionFactory2) {
        this.module = module2;
        this.retrofit = retrofit2;
        this.zapiErrorHandler = zapiErrorHandler2;
        this.zapiExceptionFactory = zapiExceptionFactory2;
    }

    public static EpgUpdaterFactory create(ApplicationModule module2, Ia.a_2<E_2> retrofit2, Ia.a_2<ZapiErrorHandler> zapiErrorHandler2, Ia.a_2<ZapiExceptionFactory> zapiExceptionFactory2) {
        return new EpgUpdaterFactory(module2, retrofit2, zapiErrorHandler2, zapiExceptionFactory2);
    }

    /**
     * Order is retrofit, error handler, exception factory; each type is distinct, so misordering
     * fails to compile.
     */
    public static ZapiEpgInterface provideEpgUpdater(ApplicationModule module2, E_2 retrofit2, ZapiErrorHandler zapiErrorHandler2, ZapiExceptionFactory zapiExceptionFactory2) {
        return N9.h_2.e(module2.provideEpgService(retrofit2, zapiErrorHandler2, zapiExceptionFactory2));
    }

    @Override
    public ZapiEpgInterface get() {
        // All three handles are resolved per call.
        return provideEpgUpdater(this.module, this.retrofit.get(), this.zapiErrorHandler.get(), this.zapiExceptionFactory.get());
    }
}
