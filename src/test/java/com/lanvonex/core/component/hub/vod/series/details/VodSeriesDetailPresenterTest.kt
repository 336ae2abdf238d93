/*
 * Injects a VodSeriesDetailsFragment through DaggerSeriesComponent from a running MobileActivity,
 * then drives its presenter against a VodSeriesDetailView proxy that appends each called method's
 * name to calls. Each step clears calls, triggers one presenter action and idles the main looper
 * until the expected method shows up. As a result, each assert sees exactly the view calls that
 * action produced. The backend from ZapiStandIn.start() is kept so paymentAccepted can be switched
 * between the refused order and its retry.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.MobileApp
import com.lanvonex.stub.backend.ZapiBackend
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import di.DaggerSeriesComponent
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import vodseries.VodSeriesProvider
import rentaro.VodSeriesDetailsFragment
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The series details' season order against the stand-in: confirmation first, unpaid refused, then ordered; a selected page hides the purchase controls. */
@RunWith(RobolectricTestRunner::class)
class VodSeriesDetailPresenterTest {
    companion object {
        /**
         * Set once by start() and kept so a test can change the backend's payment answer partway
         * through.
         */
        lateinit var backend: ZapiBackend

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = ZapiStandIn.start()
        }
    }

    private val calls = mutableListOf<String>()
    /**
     * Every view method returns null and only its name is recorded, in call order, so the asserts
     * can compare exact sequences.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VodSeriesDetailView::class.java)) { _, m, _ ->
        calls += m.name; null
    } as VodSeriesDetailView

    /**
     * The loop runs up to 200 rounds of 50 ms looper time plus a 20 ms sleep. It returns quietly
     * on timeout, leaving the next assert to fail.
     */
    private fun idleUntil(name: String) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (name in calls) return
            Thread.sleep(20)
        }
    }

    @Test
    fun seasonOrderAndPageSelection() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        val main = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        val fragment = VodSeriesDetailsFragment()
        // The injection takes the activity's component, which is why an activity is built and set
        // up first.
        DaggerSeriesComponent.builder().appComponent(main.activityComponent).build().inject(fragment)
        val presenter = fragment.presenter
        presenter.vodSeries = VodSeriesProvider(app.applicationComponent.getEventTracker()!!).fetchVodSeries("s-201", null).blockingGet()
        presenter.attachView(view)
        // Called with both arguments null. Waiting for showSeasons lets the clear that follows
        // start from a settled view.
        presenter.reloadSeason(null, null)
        idleUntil("showSeasons")

        calls.clear()
        // Selecting the page with true hides the four purchase controls in this exact order and
        // makes no other view call.
        presenter.onPageSelected(true)
        assertEquals(listOf("hideBuyButton", "hidePriceInfo", "hideProgress", "hideStickyBuyButton"), calls)

        // The stand-in wants the order confirmed first (589), then refuses it not paid (588, the order screens' code for it).
        val option = OrderOptionViewState(VodType.TVOD, "term-s-201-1", "3,99")
        calls.clear()
        presenter.placeOrder(option)
        idleUntil("showConfirmationRequired")
        assertEquals(listOf("dismissOrderDialog", "showConfirmationRequired"), calls)
        calls.clear()
        // The same option with termsAccepted = true gets past confirmation to the payment refusal,
        // which shows as the single showOrderError588 call.
        presenter.placeOrder(option.copy(termsAccepted = true))
        idleUntil("showOrderError588")
        assertEquals(listOf("showOrderError588"), calls)

        // Paid, the failed order is placed again; a rental is not a purchase, so no success message and no reload.
        backend.paymentAccepted = true
        calls.clear()
        // With payment now accepted, retryOrder places the refused order again, and
        // dismissOrderDialog is the only view call that follows.
        presenter.retryOrder()
        idleUntil("dismissOrderDialog")
        assertEquals(listOf("dismissOrderDialog"), calls)
    }
}
