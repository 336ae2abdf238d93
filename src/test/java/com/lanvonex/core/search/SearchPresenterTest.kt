/*
 * Drives the search presenter that SearchPresenterFactory builds from a logged-in app against the
 * ZapiStandIn backend, and records every SearchResultsView call through a proxy. Results arrive
 * asynchronously, so results() idles the main looper and polls the call log. The test walks one
 * query, a tap on the movie result and a blank query, in that order, and reads the tail of the log
 * after each step.
 */
package com.lanvonex.core.search

import android.os.Looper
import com.lanvonex.core.model.VodMovie
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.result.ShowSearchResult
import search.result.VodMovieSearchResult
import java.lang.reflect.Proxy

/** The search screen's presenter, built from the app's graph, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchPresenterTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /**
     * Each entry pairs a view method name with its arguments, or with an empty list when the call
     * had none.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SearchResultsView::class.java)) { _, method, args ->
        calls.add(method.name to args.orEmpty().toList()); null
    } as SearchResultsView

    /**
     * Tries up to 200 times, idling the main looper and sleeping 50 ms between tries, which is
     * about 10 seconds, and returns the argument of the latest showResults call.
     */
    private fun results(): SearchResults {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            calls.lastOrNull { it.first == "showResults" }?.let { return it.second[0] as SearchResults }
            Thread.sleep(50)
        }
        throw AssertionError("no results")
    }

    @Test
    fun searchFindsProgramsAndMoviesAndOpensTheTappedOne() {
        val app = StandInSession.logInApp()
        val presenter = SearchPresenterFactory.create(app, RuntimeEnvironment.getApplication().packageManager)
        presenter.attachView(view)

        // search returns true when it issues a query; the blank query further down returns false.
        assertEquals(true, presenter.search("garden"))
        val found = results()
        assertEquals(setOf("Garden Hour"), found.epgResults.map(ShowSearchResult::title).toSet())
        val movie = found.vodResults.single() as VodMovieSearchResult
        assertEquals("Rocket Garden", movie.title)
        // addHeader comes after showResults, as the last view call once results have arrived.
        assertEquals("addHeader", calls.last().first)

        presenter.onResultClicked(movie)
        // Tapping the movie result hands the view a VodMovie carrying the backend's id for that
        // movie.
        assertEquals("m-102", (calls.last { it.first == "onMovieClicked" }.second[0] as VodMovie).id)

        // a blank query searches nothing and clears the screen
        assertFalse(presenter.search(" "))
        assertEquals(listOf("removeHeader", "clearResults", "onSearchCleared"), calls.takeLast(3).map { it.first })
    }
}
