/*
 * Builds a HubPresenter by hand from objects taken out of the running CoreApplication's component,
 * and checks that loading the "start" hub delivers carousel lanes to a recorded HubView. The test
 * first waits for the session manager to report LoggedIn. It then builds one
 * RecordingPresenterFactory and one ZapiExceptionFactory and shares them across the recording use
 * cases and the repository. The view is attached before loadHub, and await("updateHubItems")
 * yields that call's arguments, whose first is the lane list.
 */
package com.lanvonex.core.component.hub

import app.root.check.RootStatusChecker
import app.tracking.teaser.TeaserTrackingReporter
import com.google.gson.Gson
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.component.ads.AdsLoader2
import com.lanvonex.core.component.ads.AdsRepository
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.recordingusecase.AddRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingCreateUseCase
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.component.hub.recordingusecase.StopDalnoVikUseCase
import com.lanvonex.core.component.recording.RecordingPresenterFactory
import com.lanvonex.core.lpvr.localrecording.usecase.CancelLocalRecordingUseCase
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import dalnovik.RecordingStatusUseCase
import externalapps.ExternalAppProgramViewStateFactory
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vodseries.VodSeriesProvider
import replay.ReplayAdHelper
import security.RootDetector
import zapi.ZapiExceptionFactory
import java.util.concurrent.TimeUnit
import com.lanvonex.stub.ViewCalls

/** The hub presenter, built from the app's graph, loading the start hub's page from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HubPresenterTest {
    companion object {
        /** The app reaches the stand-in from its start, so it runs before the app is created. */
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /**
     * Records calls made on a HubView, and its view property is the object handed to the
     * presenter.
     */
    private val hubView = ViewCalls(HubView::class.java)

    @Test
    fun startHubShowsItsLanes() {
        val app = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent
        // Blocks until a LoggedIn status is emitted and fails with a timeout after 10 seconds, so
        // the page load below runs against a logged-in session.
        app.getSessionManager().observeSessionStatus().filter { it is SessionStatus.LoggedIn }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        val exceptions = ZapiExceptionFactory(Gson())
        // This single recordings factory instance backs every recording use case passed to the
        // presenter below.
        val recordings = RecordingPresenterFactory.newInstance(app.getRetrofitLoader(), app.getStatusService(), app.getAppPrefs(),
            app.getRecordingComponent(), exceptions, app.getSessionManager(), app.getTrackingCenter(), app.getRecordingRepository())
        // Here the app's variant serves as the tenant config, where HubPageRepositoryTest builds a
        // DefaultTenantConfig instead.
        val pages = HubPageFactory(HubViewStateFactory(NoOpTabNavigationViewStateFactory(), ExternalAppProgramViewStateFactory(), app.getVariant()))
        // The arguments are positional and must follow the HubPresenter constructor's order. The
        // !! on getEventTracker throws at once if the component has no tracker.
        val presenter = HubPresenter(
            TeaserTrackingReporter(app.getSubscriptionTracker()), RecordingCreateUseCase(recordings), exceptions,
            AdsLoader2(AdsRepository(app.getStatusService())),
            HubPageRepository("start", PageDataSource(app.getStatusService(), app.getSessionManager()), pages, exceptions),
            app.getSubscriptionTracker(), AddRecordingUseCase(recordings, exceptions),
            CancelLocalRecordingUseCase(app.getLocalRecordingData(), app.getTrackingCenter()), StopDalnoVikUseCase(recordings),
            RecordingInfoUseCase(recordings), CancelRecordingUseCase(recordings, app.getTrackingCenter()),
            RecordingStatusUseCase(app.getRecordingComponent()), app.epgComponent, app.getEpgCache(),
            VodSeriesProvider(app.getEventTracker()!!), ReplayAdHelper(app.getSessionManager()),
            RootStatusChecker({ RootDetector() }, { app.getDevSettingsHelper() }),
        )
        // Attaching first gives the presenter its view before any page result can arrive.
        presenter.attachView(hubView.view)
        presenter.loadHub(HubPage.create(0, "start", "Home"))

        // the first page goes through the hidden-lane filter and arrives as updateHubItems; the catalogue lanes are carousels
        @Suppress("UNCHECKED_CAST")
        val lanes = hubView.await("updateHubItems")[0] as List<HubItemViewState>
        // Only carousels are kept and any "recordings" id is dropped, so the check holds whether
        // or not a recordings lane is present. The expected order is movies, then series.
        assertEquals(listOf("movies", "series"), lanes.filterIsInstance<CarouselViewState>().map { it.collectionId }.filter { it != "recordings" })
        // destroy releases the presenter once the lanes are checked.
        presenter.destroy()
    }
}
