/*
 * Supplies a JavaNetCookieJar built by the ApplicationModule's provideServiceInterceptor from a
 * WebViewCookieManager resolved on each get().
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.WebViewCookieManager;
import okhttp3.JavaNetCookieJar;

public final class OkHttpClientFactory implements dagger.internal.Factory<JavaNetCookieJar> {
    private final ApplicationModule module;
    /**
     * Resolved inside get(), so the cookie manager is only requested when a cookie jar is
     * requested through this factory.
     */
    private final javax.inject.Provider<WebViewCookieManager> webViewCookieManager;

    public OkHttpClientFactory(ApplicationModule module, javax.inject.Provider<WebViewCookieManager> webViewCookieManager2) {
        this.module = module;
        this.webViewCookieManager = webViewCookieManager2;
    }

    public static OkHttpClientFactory create(ApplicationModule module2, javax.inject.Provider<WebViewCookieManager> webViewCookieManager2) {
        return new OkHttpClientFactory(module2, webViewCookieManager2);
    }

    public static JavaNetCookieJar provideOkHttpClient(ApplicationModule module2, WebViewCookieManager webViewCookieManager2) {
        // The bound type is JavaNetCookieJar; a null jar from the module throws
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module2.provideServiceInterceptor(webViewCookieManager2));
    }

    @Override
    public JavaNetCookieJar get() {
        return provideOkHttpClient(this.module, this.webViewCookieManager.get());
    }
}
