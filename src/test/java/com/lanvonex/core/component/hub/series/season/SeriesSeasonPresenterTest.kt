/*
 * Drives SeriesSeasonPresenter for series 502 on channel "one" through a logged-in StandInSession,
 * capturing what it passes to showEpisodes through a dynamic-proxy SeriesSeasonView. Each load
 * builds a fresh presenter, sets seasonNo, attaches the view and polls the main looper until
 * episodes arrive. Season 1 is loaded before and after DalnoVik is started for the series through
 * the API, so the same programmes can be compared across the change.
 */
package com.lanvonex.core.component.hub.series.season

import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.hub.series.SeriesPage
import com.lanvonex.core.component.hub.series.SeriesZapiDataSource
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.stub.backend.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** A season page lists its season's episodes only, and each row's tap follows the episode's air time and recording. */
@RunWith(RobolectricTestRunner::class)
class SeriesSeasonPresenterTest {

    private fun load(session: StandInSession, seasonNo: Int, sort: String? = null): List<EpisodeViewState> {
        var shown: List<EpisodeViewState>? = null
        val presenter = SeriesSeasonPresenter(SeriesPage(502, "one", false),
            SeriesZapiDataSource(session.api(ZapiService2::class.java)), ImageUrlFactory(session.sessions))
        // Every view method returns null. Only the episode list is kept, and hideLoading is passed
        // back to the presenter's hideLoadingState.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SeriesSeasonView::class.java)) { _, m, args ->
            @Suppress("UNCHECKED_CAST")
            if (m.name == "showEpisodes") shown = args[0] as List<EpisodeViewState>
            if (m.name == "hideLoading") presenter.hideLoadingState()
            null
        } as SeriesSeasonView
        // The season is set before attachView, so it is already chosen when the view arrives.
        presenter.seasonNo = seasonNo
        presenter.attachView(view)
        // With a sort, the first list is awaited and thrown away, and then onSortChanged must
        // deliver a second list. Resetting shown to null stops the wait from ending on the old
        // list.
        if (sort != null) { waitFor { shown != null }; shown = null; presenter.onSortChanged(sort) }
        waitFor { shown != null }
        return shown!!
    }

    private fun waitFor(done: () -> Boolean) {
        // The loop runs at most 200 rounds, each advancing the looper 50 ms and sleeping 25 ms. It
        // returns without failing when the rounds run out, which leaves shown null so the !! in
        // load throws.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun seasonListsItsEpisodesWithTheTapTheirTimeAndRecordingCallFor() {
        val session = StandInSession().open(login = true)
        // Season -1 yields an empty list rather than an error.
        assertEquals(emptyList<EpisodeViewState>(), load(session, -1))
        val coming = load(session, 1)
        assertTrue(coming.isNotEmpty() && coming.all { it.title == "City Doctors" && it.id == null })
        // Before recording starts, live episodes open channel "one" and the others offer Record
        // with their own programme id.
        assertEquals(coming.map { if (it.isLive) EpisodeAction.Open("one") else EpisodeAction.Record(it.programId) }, coming.map { it.action })

        session.api(ZapiService2::class.java).startDalnoVik(502, "one", false).blockingGet()
        val episodes = load(session, 1)
        // Starting DalnoVik keeps the same programmes in the same order. Non-live episodes now
        // carry an id, which Stop is built from.
        assertEquals(coming.map { it.programId }, episodes.map { it.programId })
        assertEquals(episodes.map { if (it.isLive) EpisodeAction.Open("one") else EpisodeAction.Stop(it.id!!) }, episodes.map { it.action })
        // Sort "desc" returns the default order reversed; for example, programmes a, b, c come
        // back as c, b, a.
        assertEquals(episodes.reversed().map { it.programId }, load(session, 1, "desc").map { it.programId })
    }
}
