/*
 * Supplies a VodApi built by the ApplicationModule's provideVodApi from a Retrofit instance, a
 * ZapiErrorHandler and a ZapiExceptionFactory, resolved in that order on each get(). The static
 * provideSession forwards them unchanged and throws NullPointerException if the module returns
 * null. EpgUpdaterFactory takes the same three input types to build a ZapiEpgInterface.
 */
package com.lanvonex.core.dagger.application;

import zapi.ZapiExceptionFactory;
import app.vod2.VodApi;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import retrofit2.Retrofit;

public final class SessionFactory implements dagger.internal.Factory<VodApi> {
    private final ApplicationModule module;
    private final javax.inject.Provider<Retrofit> retrofit;
    private final javax.inject.Provider<ZapiErrorHandler> zapiErrorHandler;
    private final javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactory;

    public SessionFactory(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2, javax.inject.Provider<ZapiErrorHandler> zapiErrorHandler2, javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactory2) {
        this.module = module2;
        this.retrofit = retrofit2;
        this.zapiErrorHandler = zapiErrorHandler2;
        this.zapiExceptionFactory = zapiExceptionFactory2;
    }

    public static SessionFactory create(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2, javax.inject.Provider<ZapiErrorHandler> zapiErrorHandler2, javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactory2) {
        return new SessionFactory(module2, retrofit2, zapiErrorHandler2, zapiExceptionFactory2);
    }

    public static VodApi provideSession(ApplicationModule module2, Retrofit retrofit2, ZapiErrorHandler zapiErrorHandler2, ZapiExceptionFactory zapiExceptionFactory2) {
        // Argument order must match provideVodApi: Retrofit, then error handler, then exception
        // factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideVodApi(retrofit2, zapiErrorHandler2, zapiExceptionFactory2));
    }

    @Override
    public VodApi get() {
        // Each provider is called once per get(); nothing here is kept between calls.
        return provideSession(this.module, this.retrofit.get(), this.zapiErrorHandler.get(), this.zapiExceptionFactory.get());
    }
}
