/*
 * Runs SeriesViewStateLoader for series 501 on channel "one", against ZapiService2 from a
 * logged-in StandInSession. Its ChannelDataSource answers every request with one fixed channel.
 * The loader joins the series data from SeriesZapiDataSource with that channel, and
 * SeriesViewStateFactory turns both into the state whose titles, season numbers and flags are
 * checked.
 */
package com.lanvonex.core.component.hub.series

import channel.ChannelData
import channel.ChannelDataSource
import channel.ChannelQualityProviderImpl
import com.lanvonex.stub.backend.StandInSession
import connectivity.CacheWarmer
import com.lanvonex.core.component.channel.ChannelLogoUrlBuilder
import com.lanvonex.core.model.Channel
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.util.ImageUrlFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SeriesViewStateLoaderTest {

    @Test
    fun seriesPageGetsItsSeasonsPlusTheOtherEpisodesTabAndItsChannel() {
        val app = RuntimeEnvironment.getApplication()
        val standIn = StandInSession().open(login = true)
        val sessions = standIn.sessions
        val api = standIn.api(ZapiService2::class.java)
        // The fixed channel's title, "Channel One", is the value channelTitle is expected to show.
        val channel = ChannelData(Channel(0, "Channel One", "one", true, null, -1, 1, false, mutableListOf()))
        val channels = object : ChannelDataSource {
            override fun getChannelData(): Observable<List<ChannelData>> = Observable.just(listOf(channel))
            // The cid argument is ignored, so a lookup for any channel id returns the same
            // channel.
            override fun getChannelData(cid: String): Single<ChannelData> = Single.just(channel)
        }
        val factory = SeriesViewStateFactory(app.resources, ChannelLogoUrlBuilder(sessions, ChannelQualityProviderImpl(CacheWarmer(app))), ImageUrlFactory(sessions))

        val state = SeriesViewStateLoader(SeriesPage(501, "one", false), SeriesZapiDataSource(api), factory, channels).loadViewState().blockingGet()
        // The backend's one season, Season 2, is followed by an extra "More episodes" tab, and
        // currentSeason 2 matches that season.
        assertEquals(listOf("Season 2", "More episodes"), state.seasonViewStates.map { it.title })
        assertEquals(listOf("Garden Hour", "Channel One"), listOf(state.title, state.channelTitle))
        assertEquals(listOf(2, 501), listOf(state.currentSeason, state.seriesId))
        assertEquals(listOf(false, true), listOf(state.dalnoVikEnabled, state.dalnoVikEligible))
    }
}
