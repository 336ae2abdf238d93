package app.series

import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.contextwrap.FontIcons
import androidx.recyclerview.widget.RecyclerView
import app.recording.bottomsheet.RecordingBottomSheetFragment
import com.lanvonex.core.R
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.series.EpisodeAction
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import localrecording.LocalRecordingZapiInterface
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.components.detail.DetailsActivity
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.shownTexts
import com.lanvonex.stub.waitFor
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.app.AlertDialog
import com.lanvonex.core.component.hub.series.SeriesEpisodeAdapter
import com.lanvonex.core.model.HubSort
import options.FilterAndSortOptionsDialog
import recordings.hub.HubOptions
import series.hub.SeriesSeasonFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A recorded series opens from the app as its series page: the series' seasons as tabs, the season's episodes listed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SeriesFragmentTest {

    /** The screens reach the media router: each test's application gets its own. */
    @get:org.junit.Rule
    val router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter()
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Started once before the first test of the class and not restarted between tests.
            ZapiStandIn.start()
        }
    }

    /** The last opened activity's controller, for a test that recreates it. */
    private lateinit var controller: ActivityController<MobileActivity>

    /**
     * Logs the app in with the given account, runs the channels worker, builds the activity and
     * opens the series on channel one. It returns once the until predicate accepts the list of
     * shown texts that waitFor passes to it.
     */
    private fun openSeries(seriesId: Int, account: Pair<String, String> = "viewer@example.com" to "viewer-pass", until: (List<String>) -> Boolean): MobileActivity {
        StandInSession.logInApp(account.first, account.second)
        AppStart.runChannelsWorker()
        // Kept in the field so the sort dialog test can recreate this same activity later.
        controller = Robolectric.buildActivity(MobileActivity::class.java).setup()
        val activity = controller.get()
        activity.openSeries(seriesId, "one", false, Tracking.Screen.SERIES)
        // Polls on the activity until the predicate holds, so a series request that is still
        // running doesn't make the asserts run too early.
        waitFor(activity, until)
        return activity
    }

    @Test
    fun seriesPageShowsSeasonsAndEpisodes() {
        // Waits until both a season tab label and the channel name are shown.
        val activity = openSeries(501) { it.contains("Season 2") && it.contains("Channel One") }
        assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is SeriesFragment)
        val shown = shownTexts(activity.findViewById(ViewIds.mainContainer))
        assertTrue(shown.containsAll(listOf("Garden Hour", "Season 2", "More episodes", "Channel One")))
        // The activity title takes the series title.
        assertEquals("Garden Hour", activity.title)

        // an episode's info button opens the bottom sheet of its recording actions
        activity.findViewById<RecyclerView>(ViewIds.recyclerView).getChildAt(0).findViewById<View>(R.id.info).performClick()
        // Runs the work the click posted, so the bottom sheet's fragment transaction commits
        // before the lookup by tag.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(RecordingBottomSheetFragment.getFragmentTag()) != null)
    }

    @Test
    fun episodeTapsRecordOnTheBackendAndOpenWhatIsRecorded() {
        val activity = openSeries(503) { it.contains("Quiz Night") }
        val page = activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) as SeriesFragment
        val api = StandInSession().open(login = true).api(ZapiService2::class.java)
        // Takes the id of the last episode in the ascending list fetched with these arguments. The
        // test records that episode and then starts it.
        val coming = api.getSeries(503, "one", "False", 4, "asc", "False").blockingGet().episodes!!.last().asJsonObject["id"].asLong
        // Program ids of the episodes fetched with the flag arguments set to True; the Record
        // action is checked against this list.
        fun recordedPrograms() = api.getSeries(503, "one", "True", null, "asc", "True").blockingGet().episodes!!.map { it.asJsonObject["program_id"].asLong }

        // The presenter is called directly rather than through a tap on an episode row.
        page.seriesPresenter.onEpisodeAction(EpisodeAction.Record(coming), Tracking.Screen.SERIES)
        // The backend is polled until the program is listed, because the presenter's request
        // finishes after this call returns.
        waitFor(activity) { coming in recordedPrograms() }
        assertTrue(coming in recordedPrograms())
        page.seriesPresenter.onEpisodeAction(EpisodeAction.Start(coming, "one"), Tracking.Screen.SERIES)
        // Start opens the details screen. Robolectric records the started intent, and the test
        // reads that intent instead of launching the activity.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component?.className)
    }

    @Test
    fun seriesRecordingSwitchStartsAndStopsTheSeriesRecording() {
        val activity = openSeries(502) { it.contains("City Doctors") }
        val api = StandInSession().open(login = true).api(ZapiService2::class.java)
        fun recorded() = api.getSeries(502, "one", "False", null, "asc", "True").blockingGet().seriesRecording
        val switch = activity.findViewById<Switch>(ViewIds.recordingSwitch)
        // Both the switch and the backend start out not recording the series.
        assertEquals(listOf(false, false), listOf(switch.isChecked, recorded()))

        // Each click toggles the series recording on the backend, and waitFor polls until the
        // change shows there.
        switch.performClick()
        waitFor(activity) { recorded() }
        assertTrue(recorded())
        switch.performClick()
        waitFor(activity) { !recorded() }
        assertEquals(false, recorded())
    }

    /** The sort dialog, recreated with its screen (a rotation), still lists its sortings, and its pick sorts the season. */
    @Test
    fun theSortDialogRecreatedWithItsScreenKeepsItsSortingsAndItsPick() {
        // From here on the controller field is used, because recreate replaces the activity and
        // fragments that openSeries returned.
        openSeries(503) { it.contains("Quiz Night") }
        // The season fragment is looked up again on every call, since recreate replaces it.
        fun season() = (controller.get().supportFragmentManager.findFragmentById(ViewIds.mainContainer) as SeriesFragment)
            .childFragmentManager.fragments.filterIsInstance<SeriesSeasonFragment>().first()
        fun programs() = (season().requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter as SeriesEpisodeAdapter)
            .currentList.map { it.programId }
        // Program ids as first shown, with the ascending sort active.
        val oldestFirst = programs()
        assertTrue(oldestFirst.size > 1)
        season().showFilterDialog(HubOptions(availableSortings = listOf(HubSort("asc", "Oldest"), HubSort("desc", "Newest")), activeSort = "asc"))
        // Idling lets the dialog show before the screen is recreated.
        ShadowLooper.idleMainLooper()

        // Simulates a rotation. The dialog has to come back inside the season fragment's child
        // fragment manager.
        controller.recreate()
        waitFor(controller.get()) { it.contains("Quiz Night") }
        // Exactly one restored dialog is expected. Its AlertDialog list shows the sortings by
        // their labels.
        val list = (season().childFragmentManager.fragments.filterIsInstance<FilterAndSortOptionsDialog>().single().dialog as AlertDialog).listView
        assertEquals(listOf("Oldest", "Newest"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Clicks Newest at position 1, then waits until the season lists its programs in reversed
        // order.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        waitFor(controller.get()) { programs() == oldestFirst.reversed() }
        assertEquals(oldestFirst.reversed(), programs())
    }

    /** "Go to series" in a programme's details opens the series page from the launcher; its switch stops the series recording. */
    @Test
    fun goToSeriesInDetailsOpensTheSeriesPage() {
        val api = StandInSession().open(login = true).api(ZapiService2::class.java)
        // This backend call for series 502 on channel one runs before the app opens, and the test
        // later expects the series recording switch to be on.
        api.startDalnoVik(502, "one", false).blockingGet()
        fun recorded() = api.getSeries(502, "one", "False", null, "asc", "True").blockingGet().seriesRecording
        // Logs the app in with logInApp's default account.
        StandInSession.logInApp()
        AppStart.runChannelsWorker()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        // "City Doctors" (series 502) on channel "one", in its next 6-hour schedule
        val cityDoctors = StandInSession.programmeOnOne(21600 + 120 * 60)
        activity.showProgramDetails(cityDoctors, "one", Tracking.Screen.SERIES)
        // showProgramDetails starts the details screen for a result. The captured request is then
        // built as a separate DetailsActivity using its own intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        val details = Robolectric.buildActivity(DetailsActivity::class.java, request.intent).setup().get()
        // Polls up to 200 rounds, each advancing the looper by 100 ms and sleeping 50 ms of real
        // time, until the go to series button is shown.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (details.findViewById<View>(ViewIds.goToSeriesButton)?.isShown == true) break
            Thread.sleep(50)
        }
        details.findViewById<View>(ViewIds.goToSeriesButton).performClick()
        ShadowLooper.idleMainLooper()
        // The button finishes the details screen.
        assertTrue(details.isFinishing)
        // The details result is handed back to MobileActivity by hand, as if that activity had
        // returned, and this is what opens the series page.
        shadowOf(activity).receiveResult(request.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)

        waitFor(activity) { it.contains("City Doctors") && it.contains("Channel One") }
        assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) is SeriesFragment)
        val switch = activity.findViewById<Switch>(ViewIds.recordingSwitch)
        // The switch is awaited separately because its checked state is set after the page's texts
        // are shown.
        waitFor(activity) { switch.isChecked }
        assertEquals(listOf(true, true), listOf(switch.isChecked, recorded()))
        switch.performClick()
        waitFor(activity) { !recorded() }
        assertEquals(false, recorded())
    }

    /**
     * An account that records on its local recorder only: an episode recorded from the page is scheduled on the
     * recorder, and the episode's details show it scheduled.
     */
    @Test
    fun episodeOfALocalRecordingAccountIsScheduledOnItsRecorder() {
        // Opens the same series with an account that records on a local recorder.
        val activity = openSeries(503, "box@example.com" to "box-pass") { it.contains("Quiz Night") }
        val page = activity.supportFragmentManager.findFragmentById(ViewIds.mainContainer) as SeriesFragment
        // The backend session opens without the default login and logs in as the box account, so
        // its API calls see that account's recorder.
        val session = StandInSession().open(login = false).apply { sessions.login("box@example.com", "box-pass").blockingGet() }
        val coming = session.api(ZapiService2::class.java).getSeries(503, "one", "False", 4, "asc", "False").blockingGet()
            .episodes!!.last().asJsonObject["id"].asLong
        val recorder = session.api(LocalRecordingZapiInterface::class.java)
        // Lists the program ids pending on the first recorder the account has.
        fun scheduled() = recorder.getRecorders().blockingGet().recorders.first().id.let { id ->
            recorder.getPendingRecordings(id).blockingGet().localRecordings.map { it.getProgramId() }
        }

        page.seriesPresenter.onEpisodeAction(EpisodeAction.Record(coming), Tracking.Screen.SERIES)
        waitFor(activity) { coming in scheduled() }
        // Exactly one recording is pending, the episode recorded from the page.
        assertEquals(listOf(coming), scheduled())

        // Opens the details for the same program through a channel intent. The loop below waits up
        // to 200 rounds for the status icon to show the scheduled glyph and become visible.
        val details = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(activity, "one", coming)).setup().get()
        // The status is compared as the font icon's text, not as an image.
        val scheduledIcon = activity.getString(FontIcons.icon_recording_scheduled)
        var status: TextView? = null
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            status = details.findViewById(ViewIds.recordingStatusIcon)
            if (status?.text?.toString() == scheduledIcon && status.isShown) break
            Thread.sleep(50)
        }
        assertEquals(scheduledIcon, status?.text?.toString())
        assertTrue(status!!.isShown)
    }
}
