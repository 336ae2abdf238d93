package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.WebViewCookieManager;
import okhttp3.x_2;

/**
 * The cookie manager is resolved only when get() runs, never at construction, so building this
 * factory calls nothing on it.
 */
public final class OkHttpClientFactory implements N9.e<x_2> {
    private final ApplicationModule module;
    private final Ia.a_2<WebViewCookieManager> webViewCookieManager;

    public OkHttpClientFactory(ApplicationModule module, Ia.a_2<WebViewCookieManager> webViewCookieManager2) {
        this.module = module;
        this.webViewCookieManager = webViewCookieManager2;
    }

    public static OkHttpClientFactory create(ApplicationModule module2, Ia.a_2<WebViewCookieManager> webViewCookieManager2) {
        return new OkHttpClientFactory(module2, webViewCookieManager2);
    }

    public static x_2 provideOkHttpClient(ApplicationModule module2, WebViewCookieManager webViewCookieManager2) {
        return N9.h_2.e(module2.provideServiceInterceptor(webViewCookieManager2));
    }

    @Override
    public x_2 get() {
        // Each call resolves the cookie manager again and calls the module again; nothing is
        // cached here.
        return provideOkHttpClient(this.module, this.webViewCookieManager.get());
    }
}
