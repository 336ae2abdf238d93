package com.lanvonex.core.dagger.application;

import app.account.AccountPinApi;
import retrofit2.E_2;

public final class ApiServiceAdapterFactory implements N9.e<AccountPinApi> {
    private final ApplicationModule module;
    private final Ia.a_2<E_2> retrofit;

    public ApiServiceAdapterFactory(ApplicationModule module2, Ia.a_2<E_2> retrofit2) {
        this.module = module2;
        this.retrofit = retrofit2;
    }

    public static ApiServiceAdapterFactory create(ApplicationModule module2, Ia.a_2<E_2> retrofit2) {
        return new ApiServiceAdapterFactory(module2, retrofit2);
    }

    /**
     * Takes the same retrofit input as the other API factories here; only the module method
     * differs, here provideAccountPinApi.
     */
    public static AccountPinApi provideApiServiceAdapter(ApplicationModule module2, E_2 retrofit2) {
        return N9.h_2.e(module2.provideAccountPinApi(retrofit2));
    }

    @Override
    public AccountPinApi get() {
        // Resolves retrofit anew on each call.
        return provideApiServiceAdapter(this.module, this.retrofit.get());
    }
}
