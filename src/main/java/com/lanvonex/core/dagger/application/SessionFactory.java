package com.lanvonex.core.dagger.application;

import errors.ZapiExceptionFactory;
import app.vod2.VodApi;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import retrofit2.E_2;

/**
 * Builds the VOD API from retrofit plus the error handler and exception factory, which the module
 * method receives together.
 */
public final class SessionFactory implements N9.e<VodApi> {
    private final ApplicationModule module;
    private final Ia.a_2<E_2> retrofit;
    private final Ia.a_2<ZapiErrorHandler> zapiErrorHandler;
    private final Ia.a_2<ZapiExceptionFactory> zapiExceptionFactory;

    public SessionFactory(ApplicationModule module2, Ia.a_2<E_2> retrofit2, Ia.a_2<ZapiErrorHandler> zapiErrorHandler2, Ia.a_2<ZapiExceptionFactory> zapiExceptionFactory2) {
        this.module = module2;
        this.retrofit = retrofit2;
        this.zapiErrorHandler = zapiErrorHandler2;
        this.zapiExceptionFactory = zapiExceptionFactory2;
    }

    public static SessionFactory create(ApplicationModule module2, Ia.a_2<E_2> retrofit2, Ia.a_2<ZapiErrorHandler> zapiErrorHandler2, Ia.a_2<ZapiExceptionFactory> zapiExceptionFactory2) {
        return new SessionFactory(module2, retrofit2, zapiErrorHandler2, zapiExceptionFactory2);
    }

    /**
     * Argument order is retrofit, error handler, exception factory; every type differs, so a swap
     * fails to compile.
     */
    public static VodApi provideSession(ApplicationModule module2, E_2 retrofit2, ZapiErrorHandler zapiErrorHandler2, ZapiExceptionFactory zapiExceptionFactory2) {
        return N9.h_2.e(module2.provideVodApi(retrofit2, zapiErrorHandler2, zapiExceptionFactory2));
    }

    @Override
    public VodApi get() {
        // All three are resolved per call.
        return provideSession(this.module, this.retrofit.get(), this.zapiErrorHandler.get(), this.zapiExceptionFactory.get());
    }
}
