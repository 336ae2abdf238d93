package com.lanvonex.core.dagger.application;

import android.app.Application;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import javax.net.SocketFactory;

import analytics.AnalyticsSink;

/**
 * Supplies the okhttp3.OkHttpClient from NetworkModule.createHttpClient. Nothing is cached here,
 * so every get() builds through the module again.
 */
public final class ProvideOkHttpClientFactory implements N9.e<okhttp3.OkHttpClient> {
    private final NetworkModule module;
    private final Ia.a_2<Application> application;
    private final Ia.a_2<PersistentCookieJar> cookieJar;
    private final Ia.a_2<SocketFactory> socketFactory;
    /**
     * Field names do not follow their types. apiClient holds the ZapiErrorInterceptor, apiConfig
     * the ResultInterceptor, storage the user-agent provider, coreModule the AppConfig, and
     * settings the AnalyticsSink.
     */
    private final Ia.a_2<interceptor.ZapiErrorInterceptor> apiClient;
    private final Ia.a_2<interceptor.ResultInterceptor> apiConfig;
    private final Ia.a_2<useragent.ZapiUserAgentProvider> storage;
    private final Ia.a_2<com.lanvonex.android.coremodule.AppConfig> coreModule;
    private final Ia.a_2<AnalyticsSink> settings;

    public ProvideOkHttpClientFactory(
            NetworkModule module,
            Ia.a_2<Application> application,
            Ia.a_2<PersistentCookieJar> cookieJar,
            Ia.a_2<SocketFactory> socketFactory,
            Ia.a_2<interceptor.ZapiErrorInterceptor> apiClient,
            Ia.a_2<interceptor.ResultInterceptor> apiConfig,
            Ia.a_2<useragent.ZapiUserAgentProvider> storage,
            Ia.a_2<com.lanvonex.android.coremodule.AppConfig> coreModule,
            Ia.a_2<AnalyticsSink> settings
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
        // Java evaluates arguments left to right, so the eight providers are resolved in this
        // order before the client is built. A null provider throws NullPointerException here, not
        // in the constructor.
        return provide(module, application.get(), cookieJar.get(), socketFactory.get(), apiClient.get(), apiConfig.get(), storage.get(), coreModule.get(), settings.get());
    }

    public static ProvideOkHttpClientFactory create(
            NetworkModule module,
            Ia.a_2<Application> application,
            Ia.a_2<PersistentCookieJar> cookieJar,
            Ia.a_2<SocketFactory> socketFactory,
            Ia.a_2<interceptor.ZapiErrorInterceptor> apiClient,
            Ia.a_2<interceptor.ResultInterceptor> apiConfig,
            Ia.a_2<useragent.ZapiUserAgentProvider> storage,
            Ia.a_2<com.lanvonex.android.coremodule.AppConfig> coreModule,
            Ia.a_2<AnalyticsSink> settings
    ) {
        return new ProvideOkHttpClientFactory(module, application, cookieJar, socketFactory, apiClient, apiConfig, storage, coreModule, settings);
    }

    /**
     * Entry point for callers that already hold the instances and need no providers.
     */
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
        return N9.h_2.e(instance.createHttpClient(application, cookieJar, socketFactory, apiClient, apiConfig, storage, coreModule, settings));
    }
}
