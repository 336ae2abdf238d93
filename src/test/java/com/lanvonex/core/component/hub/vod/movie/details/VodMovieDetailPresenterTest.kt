package com.lanvonex.core.component.hub.vod.movie.details

import app.vod.VodMovieRepository
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionUtils
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.stub.backend.ZapiBackend
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.lanvonex.stub.ViewCalls

/** The movie details presenter, built from the app's graph, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VodMovieDetailPresenterTest {
    companion object {
        lateinit var backend: ZapiBackend

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = ZapiStandIn.start()
        }
    }

    private val detailView = ViewCalls(VodMovieDetailView::class.java)

    /** The presenter of the movie [id], shown to the stand-in's logged-in viewer. */
    private fun loggedInPresenterFor(id: String): VodMovieDetailPresenter {
        val app = StandInSession.logInApp()
        val presenter = VodMovieDetailPresenterFactory.create(app, MutableSharedFlow(), MutableSharedFlow())
        presenter.vodMovie = VodMovieRepository(app.getEventTracker()!!).fetchMovie(id).blockingGet()
        presenter.attachView(detailView.view)
        return presenter
    }

    @Test
    fun detailsShowTheMovieAndItsActionsReachTheBackend() {
        val presenter = loggedInPresenterFor("m-102")

        assertEquals("Rocket Garden", detailView.await("showTitle")[0])

        // not ordered: watching plays the trailer
        presenter.onWatchClicked()
        assertEquals("m-102", (detailView.await("startTrailer")[0] as VodTrailerInfo).id)

        // the bookmark puts the movie on the backend's watch list
        presenter.onBookmarkClicked()
        val app = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent
        repeat(100) { if ("m-102" !in app.getWatchlistRepository().getWatchList().blockingGet()) Thread.sleep(50) }
        assertTrue("m-102" in app.getWatchlistRepository().getWatchList().blockingGet())
        presenter.detachView()
    }

    @Test
    fun rentingIsRefusedUnpaidAndConfirmedOncePaid() {
        val presenter = loggedInPresenterFor("m-101")
        // rent tapped before the details have arrived asks to confirm the rental all the same
        presenter.onRentClicked()
        detailView.await("showConfirmationDialog")
        detailView.await("showTitle")
        val rent = OrderOptionUtils.optionsFor(presenter.vodMovie.termsCatalog, VodType.TVOD).first()

        // billing answers not paid: the rental fails with the order error's message
        presenter.placeOrder(rent)
        detailView.await("showGenericError")

        backend.paymentAccepted = true
        presenter.retryPendingOrder()
        assertEquals("The Long Harbour", detailView.await("showRentMessage")[0])
        presenter.detachView()
    }
}
