/*
 * Checks the season page presenter against two dynamic proxies: a view that records every call it
 * gets, and a VOD API whose orderVod succeeds only once paid is set. One test walks the page in
 * order: an empty load, a load that asks for episode e1, clicks on two kinds of row, choosing the
 * only order option, and then a failed and a successful order confirmation. Before each step the
 * test clears calls, so each assertion sees only that step's view calls. Between steps, idle
 * drives the main looper so that results from background work reach the view.
 */
package com.lanvonex.core.component.hub.vod.series.season

import app.vod2.VodApi
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.VodOrderUseCase
import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodOrderResponse
import com.lanvonex.mobile.MobileApp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** A season page's rules: empty seasons, rows and the scroll to the asked episode, and an episode's order flow. */
@RunWith(RobolectricTestRunner::class)
class SeasonEpisodesPresenterTest {
    /**
     * Each view call as its method name and argument list, in arrival order. showMessage's
     * argument and the confirmation state are read back from here.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Every SeasonEpisodesView method is served by the same handler, which records the call and
     * returns null.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SeasonEpisodesView::class.java)) { _, m, args ->
        calls += m.name to args.orEmpty().toList(); null
    } as SeasonEpisodesView
    /**
     * The arguments of every API call, whatever the method. The order steps check the first three
     * of the latest entry.
     */
    private val orders = mutableListOf<List<Any?>>()
    /**
     * Flipped to true only after the failed confirmation has been checked, so the same option can
     * be ordered twice with opposite outcomes.
     */
    private var paid = false
    /**
     * Any method other than orderVod also lands in orders and answers with the error Single.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VodApi::class.java)) { _, m, args ->
        orders += args.toList()
        // Example: orderVod with paid false gives Single.error("unpaid"), which the presenter
        // turns into selectOrderOption; with paid true it gives a successful VodOrderResponse.
        if (m.name == "orderVod" && paid) Single.just(VodOrderResponse(true, null)) else Single.error<Any>(IllegalStateException("unpaid"))
    } as VodApi

    /**
     * Twenty rounds, each advancing the main looper by 10 ms and sleeping 5 ms. This gives work on
     * other threads at least 100 ms of wall time to post back.
     */
    private fun idle() {
        repeat(20) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); Thread.sleep(5) }
    }

    /**
     * Only the call names, for asserting their order.
     */
    private fun names() = calls.map { it.first }

    @Test
    fun seasonRowsAndAnEpisodeOrder() {
        // One TVOD catalog holding a single term "term-e1" priced "2,99". The row and the domain
        // episode share it, so the order can name this term.
        val terms = listOf(TermsCatalog(VodType.TVOD, listOf(Term("term-e1", null, null, null, null, false, false, null, null, "2,99", null))))
        // The orderable row: highlighted, locked, not watchable, and sold as a single episode.
        val row = VodEpisodeViewState("e1", "Departure", null, null, "S1 E01", null, "2,99", false, false, null, termsCatalog = terms,
            progressPercent = null, isWatchable = false, isHighlighted = true, isLocked = true, showOnlyOwnedContentWarning = false,
            campaign = null, canBuySingleEpisode = true, shouldCheckDeviceSecurity = false, imdbRatings = null)
        // A row of a different type; clicking it leads to showSubscriptionError, not to an order.
        val subscribable = SubscribableEpisodeViewState("e2", "Crossing", null, null, "S1 E02", null, false, null, null, false, true, false)
        // The source ignores its inputs and always emits both rows with false as the pair's second
        // value.
        val source = object : SeasonEpisodesSource {
            override fun loadSeasonEpisodes(episodes: List<VodEpisode>, seriesDetailsViewState: VodSeriesDetailsViewState, seasonId: String?) =
                Observable.just(listOf(row, subscribable) to false)
        }
        // The VOD status comes from the app's own graph and is not stubbed.
        val status = (RuntimeEnvironment.getApplication() as MobileApp).applicationComponent.getVodStatus()
        // The order use case wraps the proxy API, so every order it sends is recorded in orders.
        val presenter = SeasonEpisodesPresenter(source, status, VodOrderUseCase(api))
        val series = VodSeriesDetailsViewState("s", "S", emptyList(), Overview(null, null, null, null), null, false, emptyList(), null, false,
            null, 1, false, null, false, null, null, null, false, false, false, null, false)
        // The domain episode whose id e1 matches the orderable row.
        val episode = VodEpisode("e1", "s", "s1", 1, 1, "Departure", null, null, null, 44, null, null, null, "2,99", false, terms)
        presenter.attachView(view)

        // A null episode list gives showEmptyState alone, and at once: no idle is needed before
        // the assertion.
        presenter.loadEpisodes(null, series, null)
        assertEquals(listOf("showEmptyState"), names())

        calls.clear()
        presenter.loadEpisodes(listOf(episode), series, "e1")
        idle()
        // Loading is shown twice, then the rows, then showMessage. The next line checks that its
        // only argument is the asked id e1.
        assertEquals(listOf("showLoading", "showLoading", "showEpisodes", "showMessage"), names())
        assertEquals("e1", calls.last().second.single())

        // Neither row can be watched: the VOD episode offers its order, the other needs a subscription.
        calls.clear()
        presenter.onEpisodeClicked(subscribable, true)
        presenter.onEpisodeClicked(row, true)
        // The calls come in click order: the subscription row's error first, then the TVOD row's
        // order.
        assertEquals(listOf("showSubscriptionError", "showContentOrder"), names())
        // The content order carries the episode's id, title, price and the catalog's VodType.
        assertEquals(ContentOrderViewState("e1", "Departure", "2,99", VodType.TVOD), calls.last().second.single())

        // The only option goes straight to its confirmation; the confirmed order names the episode and its term.
        calls.clear()
        presenter.onContentOrderOptionSelected(ContentOrderOptionViewState("e1", VodType.TVOD))
        // The selection makes exactly one view call, whose single argument is a
        // ConfirmationViewState. Its orderOption is reused for both confirmations.
        val option = (calls.single().second.single() as ConfirmationViewState).orderOption
        assertEquals(OrderOptionViewState(VodType.TVOD, "term-e1", "2,99"), option)
        calls.clear()
        presenter.onOrderOptionConfirmed(option)
        idle()
        // The API call starts with the content kind, the episode id and the term id.
        assertEquals(listOf("vod_episode", "e1", "term-e1"), orders.last().subList(0, 3))
        // A failed order shows loading twice and then selectOrderOption, with no dialog.
        assertEquals(listOf("showLoading", "showLoading", "selectOrderOption"), names())

        // The same option again, now with an API that succeeds.
        paid = true
        calls.clear()
        presenter.onOrderOptionConfirmed(option)
        idle()
        // After the dialog, the four calls of the earlier load repeat, so success reloads the
        // season's episodes.
        assertEquals(listOf("showLoading", "showLoading", "showDialog", "showLoading", "showLoading", "showEpisodes", "showMessage"), names())
    }
}
