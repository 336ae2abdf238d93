package com.lanvonex.stub.backend

import com.lanvonex.core.CoreApplication
import com.lanvonex.core.dagger.application.AppComponent
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import params.SessionParams
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import java.net.CookieManager
import java.util.concurrent.TimeUnit

/** Test wiring: a session manager with its own cookie jar on the backend stand-in, and Retrofit APIs over the same client. */
class StandInSession {
    val client: OkHttpClient = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
    val sessions: ZSessionManager = ZapiStandIn.start().let {
        ZSessionManager.create(RuntimeEnvironment.getApplication(), SdkConfig(false), ApiSettings(ZapiStandIn.url()), client)
    }.apply { init() }

    /** Opens a session, logged in as the stand-in's viewer when [login] is set. */
    fun open(login: Boolean) = apply {
        sessions.createSession(params).blockingGet()
        if (login) sessions.login("viewer@example.com", "viewer-pass").blockingGet()
    }

    fun <T> api(type: Class<T>): T = Retrofit.Builder().baseUrl(ZapiStandIn.url()).client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(type)

    companion object {
        val params = object : SessionParams {
            override fun appToken() = "tenant"
            override fun uuid() = "uuid-1"
            override fun language() = "de"
            override fun format() = "json"
            override fun deviceType() = "phone"
            override fun deviceName() = "test"
            override fun appVersion() = "1"
            override fun osVersion() = "14"
            override fun platform() = "android"
            override fun region() = "DE"
        }

        /** Logs the app's own session in as the stand-in's viewer, once the app has stored the one it starts with; returns the app's graph. */
        @JvmStatic
        fun logInApp(): AppComponent = logInApp("viewer@example.com", "viewer-pass")

        /** As [logInApp], with another of the stand-in's accounts. */
        @JvmStatic
        fun logInApp(login: String, password: String): AppComponent = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent.apply {
            getSessionManager().observeSessionStatus().filter { it is SessionStatus.LoggedIn }.timeout(10, TimeUnit.SECONDS).blockingFirst()
            getSessionManager().login(login, password).blockingGet()
        }

        /** The id of the stand-in's programme on its first channel ("one") that starts [seconds] after the start of
         * the current 6-hour schedule (before it, if negative): its start minute * 100. */
        @JvmStatic
        fun programmeOnOne(seconds: Long): Long =
            (System.currentTimeMillis() / 1000).let { now -> (now - Math.floorMod(now, 21600L) + seconds) / 60 * 100 }
    }
}
