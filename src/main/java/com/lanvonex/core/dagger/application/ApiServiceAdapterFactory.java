/*
 * Supplies an AccountPinApi to the injection graph. get() pulls a Retrofit from its provider and
 * passes it, with the stored ApplicationModule, to the static provideApiServiceAdapter, which asks
 * the module to build the API and rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import app.account.AccountPinApi;
import retrofit2.Retrofit;

public final class ApiServiceAdapterFactory implements dagger.internal.Factory<AccountPinApi> {
    private final ApplicationModule module;
    private final javax.inject.Provider<Retrofit> retrofit;

    public ApiServiceAdapterFactory(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2) {
        this.module = module2;
        this.retrofit = retrofit2;
    }

    public static ApiServiceAdapterFactory create(ApplicationModule module2, javax.inject.Provider<Retrofit> retrofit2) {
        return new ApiServiceAdapterFactory(module2, retrofit2);
    }

    public static AccountPinApi provideApiServiceAdapter(ApplicationModule module2, Retrofit retrofit2) {
        // checkNotNullFromProvides throws NullPointerException if provideAccountPinApi returns
        // null, so callers never receive null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideAccountPinApi(retrofit2));
    }

    @Override
    public AccountPinApi get() {
        return provideApiServiceAdapter(this.module, this.retrofit.get());
    }
}
