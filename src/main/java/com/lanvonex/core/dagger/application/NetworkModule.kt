/*
 * Builds the shared HTTP stack. The cookie jar, tagged socket factory, error interceptor, user
 * agent provider and result interceptor made here match the parameter types of createHttpClient,
 * which combines them into one OkHttpClient with a disk cache and fixed timeouts. The class and
 * createHttpClient are open, so a subclass can replace how the client is assembled.
 */
package com.lanvonex.core.dagger.application

import android.app.Application
import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.lanvonex.android.coremodule.AppConfig
import okhttp3.Cache
import okhttp3.OkHttpClient
import interceptor.ResultInterceptor
import interceptor.UserAgentInterceptor
import interceptor.ZapiErrorInterceptor
import com.franmontiel.persistentcookiejar.cache.CookieCache
import zapi.TaggedSocketFactory
import zapi.ZapiExceptionFactory
import useragent.ZapiUserAgentProvider
import analytics.AnalyticsSink
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

open class NetworkModule {
    fun createCookieInterceptor(): ResultInterceptor {
        return ResultInterceptor()
    }

    open fun createHttpClient(
        application: Application,
        persistentCookieJar: PersistentCookieJar,
        taggedSocketFactory: SocketFactory,
        zapiResponseErrorInterceptor: ZapiErrorInterceptor,
        internetConnectionInterceptor: ResultInterceptor,
        zapiUserAgentProvider: ZapiUserAgentProvider,
        buildConfigProvider: AppConfig,
        devSettingsHelper: AnalyticsSink
    ): OkHttpClient {
        // 10 * 1024 * 1024 = 10485760 bytes of HTTP cache, stored under the application's cache
        // directory.
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        val cache = Cache(application.cacheDir, cacheSize.toLong())
        return with(OkHttpClient.Builder()) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            cache(cache)
            cookieJar(cookieJar = persistentCookieJar)
            socketFactory(taggedSocketFactory)
            // getUserAgent() is called once here, so the interceptor keeps that string for the
            // client's whole lifetime.
            addInterceptor(UserAgentInterceptor(zapiUserAgentProvider.getUserAgent()))
            // Application interceptors see each request in the order added: user agent first, then
            // error mapping, then the result interceptor.
            addInterceptor(zapiResponseErrorInterceptor)
            addInterceptor(internetConnectionInterceptor)
            // Only debug builds attach the dev-settings interceptor; as a network interceptor it
            // is not called for responses served from the cache.
            if (buildConfigProvider.isDebug()) {
                devSettingsHelper.interceptor?.let {
                    networkInterceptors().add(it)
                }
            }
            build()
        }
    }

    /**
     * Cookies live in an in-memory cache backed by shared preferences, so they survive app
     * restarts.
     */
    fun createCookieJar(context: Context): PersistentCookieJar {
        return PersistentCookieJar(CookieCache(), SharedPrefsCookiePersistor(context))
    }

    fun createZapiResponseErrorInterceptor(zapiExceptionFactory: ZapiExceptionFactory): ZapiErrorInterceptor {
        return ZapiErrorInterceptor(zapiExceptionFactory)
    }

    fun createTaggedSocketFactory(): SocketFactory {
        return TaggedSocketFactory()
    }

    fun createZapiUserAgentProvider(buildConfigProvider: AppConfig) = ZapiUserAgentProvider(buildConfigProvider)

    fun createZapiExceptionFactory(gson: Gson) = ZapiExceptionFactory(gson)
}
