package com.lanvonex.core.component.hub.series

import channel.ChannelData
import channel.ChannelDataSource
import channel.ChannelQualityProviderImpl
import connectivity.CacheWarmer
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.model.Channel
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.stub.backend.ZapiStandIn
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.SessionParams
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sdk.SdkConfig
import session.ZSessionManager
import settings.ApiSettings
import java.net.CookieManager

@RunWith(RobolectricTestRunner::class)
class SeriesViewStateLoaderTest {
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
    fun seriesPageGetsItsSeasonsPlusTheOtherEpisodesTabAndItsChannel() {
        ZapiStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build()
        val sessions = ZSessionManager.create(app, SdkConfig(false), ApiSettings(ZapiStandIn.url()), client)
        sessions.createSession(params).blockingGet()
        sessions.login("viewer@example.com", "viewer-pass").blockingGet()
        val api = Retrofit.Builder().baseUrl(ZapiStandIn.url()).client(client).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(ZapiService2::class.java)
        val channel = ChannelData(Channel(0, "Channel One", "one", true, null, -1, 1, false, mutableListOf()))
        val channels = object : ChannelDataSource {
            override fun getChannelData(): Observable<List<ChannelData>> = Observable.just(listOf(channel))
            override fun getChannelData(cid: String): Single<ChannelData> = Single.just(channel)
        }
        val factory = SeriesViewStateFactory(app.resources, ChannelLogoUrlBuilder(sessions, ChannelQualityProviderImpl(CacheWarmer(app))), ImageUrlFactory(sessions))

        val state = SeriesViewStateLoader(SeriesPage(501, "one", false), SeriesZapiDataSource(api), factory, channels).loadViewState().blockingGet()
        assertEquals(listOf("Season 2", "More episodes"), state.seasonViewStates.map { it.title })
        assertEquals(listOf("Garden Hour", "Channel One"), listOf(state.title, state.channelTitle))
        assertEquals(listOf(2, 501), listOf(state.currentSeason, state.seriesId))
        assertEquals(listOf(false, true), listOf(state.dalnoVikEnabled, state.dalnoVikEligible))
    }
}
