package com.lanvonex.core.dagger.application;

import baseurl.BaseUrlProvider;
import com.google.gson.f;
import okhttp3.A_2;
import retrofit2.E_2;

/**
 * Combines a call factory, base URL provider and gson; several factories in this package take a
 * value of this retrofit type.
 */
public final class RetrofitFactory implements N9.e<E_2> {
    private final Ia.a_2<A_2> callFactory;
    private final Ia.a_2<BaseUrlProvider> baseUrlProvider;
    private final Ia.a_2<f> gson;
    private final ApplicationModule module;

    public RetrofitFactory(ApplicationModule module2, Ia.a_2<A_2> callFactory2, Ia.a_2<BaseUrlProvider> baseUrlProvider2, Ia.a_2<f> gson2) {
        this.module = module2;
        this.callFactory = callFactory2;
        this.baseUrlProvider = baseUrlProvider2;
        this.gson = gson2;
    }

    public static RetrofitFactory create(ApplicationModule module2, Ia.a_2<A_2> callFactory2, Ia.a_2<BaseUrlProvider> baseUrlProvider2, Ia.a_2<f> gson2) {
        return new RetrofitFactory(module2, callFactory2, baseUrlProvider2, gson2);
    }

    /**
     * Parameter order matches the module's provideRetrofit exactly.
     */
    public static E_2 provideRetrofit(ApplicationModule module2, A_2 callFactory2, BaseUrlProvider baseUrlProvider2, f gson2) {
        return N9.h_2.e(module2.provideRetrofit(callFactory2, baseUrlProvider2, gson2));
    }

    @Override
    public E_2 get() {
        // All three handles are resolved on each call, before the module method runs.
        return provideRetrofit(this.module, this.callFactory.get(), this.baseUrlProvider.get(), this.gson.get());
    }
}
