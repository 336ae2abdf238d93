/*
 * Supplies a ZapiEpgInterface built by the ApplicationModule's provideEpgService from a Retrofit
 * instance, a ZapiErrorHandler and a ZapiExceptionFactory. get() resolves the three providers left
 * to right and forwards them through the static provideEpgUpdater, which rejects a null service.
 * SessionFactory takes the same three input types to build a VodApi.
 */
package com.lanvonex.core.dagger.application;

import zapi.ZapiExceptionFactory;
import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import retrofit2.Retrofit;

public final class EpgUpdaterFactory implements dagger.internal.Factory<ZapiEpgInterface> {
    private final ApplicationModule module;
    private final javax.inject.Provider<Retrofit> retrofit;
    private final javax.inject.Provider<ZapiErrorHandler> zapiErrorHandler;
    private final javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactory;

    public EpgUpdaterFactory(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2, javax.inject.Provider<ZapiErrorHandler> zapiErrorHandler2, javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactory2) {
        this.module = module2;
        this.retrofit = retrofit2;
        this.zapiErrorHandler = zapiErrorHandler2;
        this.zapiExceptionFactory = zapiExceptionFactory2;
    }

    public static EpgUpdaterFactory create(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2, javax.inject.Provider<ZapiErrorHandler> zapiErrorHandler2, javax.inject.Provider<ZapiExceptionFactory> zapiExceptionFactory2) {
        return new EpgUpdaterFactory(module2, retrofit2, zapiErrorHandler2, zapiExceptionFactory2);
    }

    public static ZapiEpgInterface provideEpgUpdater(ApplicationModule module2, Retrofit retrofit2, ZapiErrorHandler zapiErrorHandler2, ZapiExceptionFactory zapiExceptionFactory2) {
        // Arguments go in the order provideEpgService expects: Retrofit, then error handler, then
        // exception factory. A null return throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideEpgService(retrofit2, zapiErrorHandler2, zapiExceptionFactory2));
    }

    @Override
    public ZapiEpgInterface get() {
        // If the Retrofit provider throws, the error handler and exception factory providers are
        // never called.
        return provideEpgUpdater(this.module, this.retrofit.get(), this.zapiErrorHandler.get(), this.zapiExceptionFactory.get());
    }
}
