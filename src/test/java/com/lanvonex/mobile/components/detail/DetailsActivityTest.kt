package com.lanvonex.mobile.components.detail

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.contextwrap.FontIcons
import app.onboarding.OnboardingWebViewFragment
import androidx.appcompat.app.AlertDialog
import app.vod.VodMovieRepository
import com.lanvonex.core.component.detail.DetailActivityResult
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.mobile.MobileActivity
import orderdialogs.ConfirmationDialogFragment
import com.lanvonex.core.R
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.provider.RecordingUris
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileApp
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiBackend
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.stub.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Program details opened from the app's own graph: the details of a programme the backend serves, then closed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DetailsActivityTest {

    /** The screens reach the media router: each test's application gets its own. */
    @get:org.junit.Rule
    val router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter()
    companion object {
        lateinit var backend: ZapiBackend

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = ZapiStandIn.start()
        }
    }

    /** The text of the view [id] once it reads [expected], or what it reads after ten seconds. */
    private fun awaitText(activity: DetailsActivity, id: Int, expected: String): CharSequence? {
        var text: CharSequence? = null
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            text = activity.findViewById<TextView>(id)?.text
            if (text == expected) break
            Thread.sleep(50)
        }
        return text
    }

    @Test
    fun programDetailsShowTheProgrammeAndCloseWithAResult() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        // "Garden Hour" on the stand-in's channel "one", an hour into its 6-hour schedule
        val showId = StandInSession.programmeOnOne(3600)

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", showId)).setup().get()
        assertEquals("Garden Hour", awaitText(activity, ViewIds.titleText, "Garden Hour"))

        activity.onDismissed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** The shop button of the details' subscription dialog closes them (result 98), and the launcher opens the shop; back returns. */
    @Test
    fun theShopActionOfProgramDetailsOpensTheShop() {
        StandInSession.logInApp()
        val launcher = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        launcher.showProgramDetails(StandInSession.programmeOnOne(3600), "one", Tracking.Screen.HUB_DRILLDOWN)
        val request = shadowOf(launcher).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, request.intent).setup().get()
        assertEquals("Garden Hour", awaitText(activity, ViewIds.titleText, "Garden Hour"))
        // (nothing in the details shows the dialog yet: it is shown as the details screen would show it)
        activity.supportFragmentManager.fragments.filterIsInstance<DetailsScreen>().first().showSubscriptionDialog()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(98, shadowOf(activity).resultCode)
        val screen = launcher.supportFragmentManager.findFragmentById(ViewIds.mainContainer)
        shadowOf(launcher).receiveResult(request.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        ShadowLooper.idleMainLooper()
        assertTrue(launcher.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is OnboardingWebViewFragment)
        launcher.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertSame(screen, launcher.supportFragmentManager.findFragmentById(ViewIds.mainContainer))
    }

    /** The record button records the programme on the backend and turns to a checkmark; a second tap cancels the recording. */
    @Test
    fun recordButtonRecordsTheProgrammeAndASecondTapCancelsIt() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        // the app's own API, as the logged-in viewer
        val api = StandInSession.logInApp().getStatusService()
        AppStart.runChannelsWorker()
        // "Evening News" (no series) on the stand-in's channel "one", in its next 6-hour schedule
        val showId = StandInSession.programmeOnOne(21600 + 240 * 60)
        fun recorded() = api.getPlaylist().blockingGet().recordings.any { it.programId == showId }
        // the app's own copy of the programme's recordings, which the details read
        fun storedLocally() = app.contentResolver.query(RecordingUris.programRecordingsUri(showId), null, null, null, null)!!.use { it.count > 0 }
        val plus = app.getString(FontIcons.icon_plus)
        val checkmark = app.getString(FontIcons.icon_checkmark)

        // Android tells the observers of a programme's recordings of the provider's change of all recordings;
        // Robolectric passes a change on only to observers of the changed path and its parents, so it is told here,
        // once both the backend and the app's copy hold the change.
        fun recordingsChanged(done: () -> Boolean) {
            for (i in 0 until 200) if (done()) break else Thread.sleep(50)
            app.contentResolver.notifyChange(RecordingUris.programRecordingsUri(showId), null)
        }

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", showId)).setup().get()
        assertEquals(plus, awaitText(activity, ViewIds.secondaryButton, plus))
        // a programme with no series offers no "Go to series", and one that has not started no "Watch live"
        assertEquals("Evening News", awaitText(activity, ViewIds.titleText, "Evening News"))
        assertFalse(activity.findViewById<View>(ViewIds.goToSeriesButton).isShown)
        assertFalse(activity.findViewById<View>(ViewIds.watchLiveButton).isShown)
        activity.findViewById<TextView>(ViewIds.secondaryButton).performClick()
        recordingsChanged { ShadowLooper.idleMainLooper(); recorded() && storedLocally() }
        assertTrue(recorded())
        assertEquals(checkmark, awaitText(activity, ViewIds.secondaryButton, checkmark))

        activity.findViewById<TextView>(ViewIds.secondaryButton).performClick()
        recordingsChanged { ShadowLooper.idleMainLooper(); !recorded() && !storedLocally() }
        assertFalse(recorded())
        assertEquals(plus, awaitText(activity, ViewIds.secondaryButton, plus))
    }

    /** "++" on a series' programme records the series on the backend and shows the series message (a programme with no episode title). */
    @Test
    fun seriesButtonRecordsTheSeriesAndShowsItsMessage() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        AppStart.runChannelsWorker()
        val api = StandInSession().open(login = true).api(com.lanvonex.core.service.retrofit.ZapiService2::class.java)
        fun seriesRecorded() = api.getSeries(502, "one", "False", null, "asc", "True").blockingGet().seriesRecording
        // "City Doctors" (series 502) on channel "one", in its next 6-hour schedule
        val showId = StandInSession.programmeOnOne(21600 + 120 * 60)
        val plusStacked = app.getString(FontIcons.icon_plus_stacked)

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", showId)).setup().get()
        assertEquals(plusStacked, awaitText(activity, ViewIds.secondaryButton, plusStacked))
        activity.findViewById<TextView>(ViewIds.secondaryButton).performClick()
        val message = app.getString(StringIds.SERIES_RECORDING_DIALOG)
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { shownTexts(it.window!!.decorView).contains(message) } == true) break
            Thread.sleep(50)
        }
        assertTrue(seriesRecorded())
        assertTrue(shownTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView).contains(message))
    }

    /** An account that records on its local recorder only (LPVR): "+" schedules the programme on its recorder, and the details show it scheduled. */
    @Test
    fun recordButtonOfALocalRecordingAccountSchedulesOnItsRecorder() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp("box@example.com", "box-pass")
        AppStart.runChannelsWorker()
        val session = StandInSession().open(login = false).apply { sessions.login("box@example.com", "box-pass").blockingGet() }
        val recorder = session.api(localrecording.LocalRecordingZapiInterface::class.java)
        fun scheduled() = recorder.getRecorders().blockingGet().recorders.first().id.let { id ->
            recorder.getPendingRecordings(id).blockingGet().localRecordings.map { it.getProgramId() }
        }
        // "Evening News" (no series) on channel "one", in its next 6-hour schedule
        val showId = StandInSession.programmeOnOne(21600 + 240 * 60)
        val plus = app.getString(FontIcons.icon_plus)

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", showId)).setup().get()
        assertEquals(plus, awaitText(activity, ViewIds.secondaryButton, plus))
        activity.findViewById<TextView>(ViewIds.secondaryButton).performClick()
        for (i in 0 until 200) if (showId in scheduled()) break else { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals(listOf(showId), scheduled())
        val scheduledIcon = app.getString(FontIcons.icon_recording_scheduled)
        assertEquals(scheduledIcon, awaitText(activity, ViewIds.recordingStatusIcon, scheduledIcon))
    }

    @Test
    fun movieDetailsShowTheMovie() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp()
        val movie = VodMovieRepository(app.applicationComponent.getEventTracker()!!).fetchMovie("m-102").blockingGet()

        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.movieIntent(app, movie)).setup().get()
        assertEquals("Rocket Garden", awaitText(activity, ViewIds.vod_details_title, "Rocket Garden"))
    }

    /** A movie's runtime reads in minutes; its watch-list button puts it on the backend's watch list, then takes it off, its label following. */
    @Test
    fun movieDetailsShowTheRuntimeAndTheWatchListButtonTogglesTheWatchList() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        val graph = StandInSession.logInApp()
        val movie = VodMovieRepository(graph.getEventTracker()!!).fetchMovie("m-101").blockingGet()
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.movieIntent(app, movie)).setup().get()
        awaitText(activity, ViewIds.vod_details_title, "The Long Harbour")
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { it.contains("2019   104 " + activity.getString(StringIds.minutes)) })
        // the overview page takes room, and the back button sits above the watch button, not over it
        assertTrue(activity.findViewById<View>(ViewIds.vod_details_pager).height > 0)
        fun top(id: Int) = IntArray(2).also { activity.findViewById<View>(id).getLocationInWindow(it) }[1]
        assertTrue(top(ViewIds.vod_watch) >= top(ViewIds.backButton) + activity.findViewById<View>(ViewIds.backButton).height)

        val added = activity.getString(StringIds.vod_remove_from_watchlist)
        activity.findViewById<View>(ViewIds.vod_watchlist_button).performClick()
        assertEquals(added, awaitText(activity, ViewIds.vod_watchlist_label, added))
        assertTrue("m-101" in graph.getWatchlistRepository().getWatchList().blockingGet())

        val removed = activity.getString(StringIds.vod_add_to_watchlist)
        activity.findViewById<View>(ViewIds.vod_watchlist_button).performClick()
        assertEquals(removed, awaitText(activity, ViewIds.vod_watchlist_label, removed))
        assertFalse("m-101" in graph.getWatchlistRepository().getWatchList().blockingGet())
    }

    /** Renting from the details: the rent offer's confirmation, then the backend's not-paid answer, shown as the app maps that error. */
    @Test
    fun rentingRunsTheOrderFlowToTheUnpaidOutcome() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        backend.paymentAccepted = false
        val movie = VodMovieRepository(StandInSession.logInApp().getEventTracker()!!).fetchMovie("m-101").blockingGet()
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.movieIntent(app, movie)).setup().get()
        awaitText(activity, ViewIds.vod_details_title, "The Long Harbour")

        val rent = activity.findViewById<View>(ViewIds.vod_rent_button)
        assertTrue(rent.isShown)
        rent.performClick()
        ShadowLooper.idleMainLooper()
        val confirmation = activity.supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) as ConfirmationDialogFragment
        (confirmation.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // the order's not-paid answer gets the order error's message, no success text
        val unpaid = activity.getString(StringIds.vod_generic_error)
        var shown = emptyList<String>()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shownTexts(it.window!!.decorView) }.orEmpty()
            if (unpaid in shown) break
            Thread.sleep(50)
        }
        assertTrue(shown.toString(), unpaid in shown)
        assertFalse(activity.getString(StringIds.vod_purchase_confirmation_message_avod) in shownTexts(activity.window.decorView))
    }

    /** The PIN entry's dialog once one other than [shown] shows. */
    private fun awaitPinEntry(shown: Dialog?): Dialog {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val latest = ShadowDialog.getLatestDialog()
            if (latest !== shown && latest?.isShowing == true && latest.findViewById<View>(R.id.youthPinView) != null) break
            Thread.sleep(50)
        }
        return ShadowDialog.getLatestDialog()
    }

    /** Types [pin] into the PIN entry of [dialog] and confirms it. */
    private fun enterPin(dialog: Dialog, pin: String) = dialog.findViewById<ViewGroup>(R.id.youthPinView).run {
        (getChildAt(0) as TextView).text = pin
        getChildAt(1).performClick()
    }

    /** A paid rent from the details of a title that needs the PIN: the PIN entry opens, a wrong PIN opens it again saying so,
     *  the account's PIN orders it; the details then show the movie ordered (no rent offer) and Watch plays it, not its trailer. */
    @Test
    fun aPaidRentShowsTheMovieOrderedAndWatchPlaysIt() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        // the stand-in's state afresh: "Rocket Garden" not yet ordered
        backend = ZapiStandIn.start()
        backend.paymentAccepted = true
        val movie = VodMovieRepository(StandInSession.logInApp().getEventTracker()!!).fetchMovie("m-102").blockingGet()
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.movieIntent(app, movie)).setup().get()
        awaitText(activity, ViewIds.vod_details_title, "Rocket Garden")

        val rent = activity.findViewById<View>(ViewIds.vod_rent_button)
        rent.performClick()
        ShadowLooper.idleMainLooper()
        val confirmation = activity.supportFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) as ConfirmationDialogFragment
        // the offer's price (the movie's own), once
        assertTrue("4,99" in shownTexts(confirmation.dialog!!.window!!.decorView))
        (confirmation.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val entry = awaitPinEntry(confirmation.dialog)
        enterPin(entry, "0000")
        val again = awaitPinEntry(entry)
        assertTrue(activity.getString(R.string.pin_wrong, 2) in shownTexts(again.window!!.decorView))
        enterPin(again, "1234")
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (!rent.isShown) break
            Thread.sleep(50)
        }
        assertFalse(rent.isShown)
        // the rental is told in its quality and period
        val rented = activity.resources.getQuantityString(com.lanvonex.core.R.plurals.vod_rent_message, 48, "Rocket Garden", "HD", "4,99", 48)
        assertEquals(rented, awaitText(activity, com.google.android.material.R.id.snackbar_text, rented))
        assertEquals(activity.getString(com.lanvonex.core.R.string.vod_retry_label), activity.findViewById<TextView>(ViewIds.vod_retry).text.toString())

        activity.findViewById<View>(ViewIds.vod_watch).performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(activity).resultIntent?.getParcelableExtra<DetailActivityResult>("EXTRA_RESULT")
        val watch = (result as DetailActivityResult.WatchIntended).watchIntentParams
        assertEquals("m-102", (watch as VodMovieWatchIntentParams).vodMovie.id)
    }

    /** After login the app fetches the account's VOD statuses: a movie rented on the backend plays from its details' watch button. */
    @Test
    fun anOrderedMoviesWatchButtonPlaysTheMovie() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        // logged in, the viewer rents "Rocket Garden" (as on another device); then the app's main screen starts
        val graph = StandInSession.logInApp()
        backend.paymentAccepted = true
        graph.getEventTracker()!!.orderVod("vod_movie", "m-102", "term-m-102", "1234", true, null).blockingGet()
        Robolectric.buildActivity(MobileActivity::class.java).setup()
        for (i in 0 until 200) {
            if (graph.getVodStatus().getStatus("m-102", TeasableType.VOD_MOVIE).blockingFirst().any { it.ordered == true }) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }

        val movie = VodMovieRepository(graph.getEventTracker()!!).fetchMovie("m-102").blockingGet()
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.movieIntent(app, movie)).setup().get()
        awaitText(activity, ViewIds.vod_details_title, "Rocket Garden")
        activity.findViewById<View>(ViewIds.vod_watch).performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(activity).resultIntent?.getParcelableExtra<DetailActivityResult>("EXTRA_RESULT")
        val watch = (result as DetailActivityResult.WatchIntended).watchIntentParams
        assertEquals("m-102", (watch as VodMovieWatchIntentParams).vodMovie.id)
    }
}
