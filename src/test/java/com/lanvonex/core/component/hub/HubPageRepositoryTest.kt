package com.lanvonex.core.component.hub

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.lanvonex.core.AppSettings
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.stub.backend.ZapiStandIn
import externalapps.ExternalAppProgramViewStateFactory
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.SessionParams
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import tenants.TenantsPrefs
import zapi.ZapiExceptionFactory
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class HubPageRepositoryTest {

    private val params = object : SessionParams {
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

    @Test
    fun startPageBecomesLanesAndUnknownPageFailsWithoutRetry() {
        ZapiStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val sessions = ZSessionManager.create(app, SdkConfig(false), ApiSettings(ZapiStandIn.url()), client)
        sessions.init()
        sessions.createSession(params).blockingGet()
        val api = Retrofit.Builder().baseUrl(ZapiStandIn.url()).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
            .create(ZapiService2::class.java)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val tenant = DefaultTenantConfig(AppSettings(prefs, null, null, null), TenantsPrefs(prefs))
        val factory = HubPageFactory(HubViewStateFactory(NoOpTabNavigationViewStateFactory(), ExternalAppProgramViewStateFactory(), tenant))
        val repository = HubPageRepository("start", PageDataSource(api, sessions), factory, ZapiExceptionFactory(Gson()))

        val page = repository.loadInitialPage(0).blockingGet()!!
        assertEquals("start", page.contentId)
        // a signed-out session sees the live marquee and the catalogue carousels, not recordings
        assertEquals(listOf(MarqueeViewState("live", 10), CarouselViewState("movies", 0, 10, false), CarouselViewState("series", 0, 10, false)),
            page.hubItemViewStates)

        val error = runCatching { repository.loadPageWithRetry("nope", 0).blockingGet() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }
}
