/*
 * Builds the OkHttpClient for injection by handing eight dependencies to
 * NetworkModule.createHttpClient: the Application, a PersistentCookieJar, a SocketFactory, two
 * interceptors, a user-agent provider, an AppConfig and an AnalyticsSink. The constructor only
 * stores the providers; get() resolves all eight and calls the static provide, which forwards them
 * in the same order and rejects a null client. Several input types, such as the cookie jar, socket
 * factory, error interceptor and user-agent provider, are also the output types of other factories
 * in this package.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import javax.net.SocketFactory;

import analytics.AnalyticsSink;

public final class ProvideOkHttpClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
    private final NetworkModule module;
    private final javax.inject.Provider<Application> application;
    private final javax.inject.Provider<PersistentCookieJar> cookieJar;
    private final javax.inject.Provider<SocketFactory> socketFactory;
    /**
     * Supplies the ZapiErrorInterceptor, passed fifth to createHttpClient.
     */
    private final javax.inject.Provider<interceptor.ZapiErrorInterceptor> apiClient;
    /**
     * Supplies the ResultInterceptor, passed sixth, right after the error interceptor.
     */
    private final javax.inject.Provider<interceptor.ResultInterceptor> apiConfig;
    /**
     * Supplies the ZapiUserAgentProvider; the AppConfig in coreModule is passed separately, right
     * after it.
     */
    private final javax.inject.Provider<useragent.ZapiUserAgentProvider> storage;
    private final javax.inject.Provider<com.lanvonex.android.coremodule.AppConfig> coreModule;
    /**
     * Supplies the AnalyticsSink, the last argument of createHttpClient.
     */
    private final javax.inject.Provider<AnalyticsSink> settings;

    public ProvideOkHttpClientFactory(
            NetworkModule module,
            javax.inject.Provider<Application> application,
            javax.inject.Provider<PersistentCookieJar> cookieJar,
            javax.inject.Provider<SocketFactory> socketFactory,
            javax.inject.Provider<interceptor.ZapiErrorInterceptor> apiClient,
            javax.inject.Provider<interceptor.ResultInterceptor> apiConfig,
            javax.inject.Provider<useragent.ZapiUserAgentProvider> storage,
            javax.inject.Provider<com.lanvonex.android.coremodule.AppConfig> coreModule,
            javax.inject.Provider<AnalyticsSink> settings
    ) {
        super();
        this.module=module;
        this.application=application;
        this.cookieJar=cookieJar;
        this.socketFactory=socketFactory;
        this.apiClient=apiClient;
        this.apiConfig=apiConfig;
        this.storage=storage;
        this.coreModule=coreModule;
        this.settings=settings;
    }

    @Override
    public okhttp3.OkHttpClient get() {
        // Arguments are evaluated left to right, so the Application provider runs first and the
        // AnalyticsSink provider last; a fresh set of values is requested on every call.
        return provide(module, application.get(), cookieJar.get(), socketFactory.get(), apiClient.get(), apiConfig.get(), storage.get(), coreModule.get(), settings.get());
    }

    public static ProvideOkHttpClientFactory create(
            NetworkModule module,
            javax.inject.Provider<Application> application,
            javax.inject.Provider<PersistentCookieJar> cookieJar,
            javax.inject.Provider<SocketFactory> socketFactory,
            javax.inject.Provider<interceptor.ZapiErrorInterceptor> apiClient,
            javax.inject.Provider<interceptor.ResultInterceptor> apiConfig,
            javax.inject.Provider<useragent.ZapiUserAgentProvider> storage,
            javax.inject.Provider<com.lanvonex.android.coremodule.AppConfig> coreModule,
            javax.inject.Provider<AnalyticsSink> settings
    ) {
        return new ProvideOkHttpClientFactory(module, application, cookieJar, socketFactory, apiClient, apiConfig, storage, coreModule, settings);
    }

    public static okhttp3.OkHttpClient provide(
            NetworkModule instance,
            Application application,
            PersistentCookieJar cookieJar,
            SocketFactory socketFactory,
            interceptor.ZapiErrorInterceptor apiClient,
            interceptor.ResultInterceptor apiConfig,
            useragent.ZapiUserAgentProvider storage,
            com.lanvonex.android.coremodule.AppConfig coreModule,
            AnalyticsSink settings
    ) {
        // The argument order must match createHttpClient's parameter list; a null client causes
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createHttpClient(application, cookieJar, socketFactory, apiClient, apiConfig, storage, coreModule, settings));
    }
}
