package com.lanvonex.mobile.components.hub

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.contextwrap.FontIcons
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.recording.bottomsheet.RecordingBottomSheetFragment
import com.lanvonex.core.StringIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.mobile.AppStart
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.models.DrawerItem
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.stub.shownTexts
import com.lanvonex.stub.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.widget.ProgressBar
import com.lanvonex.core.component.progress.datasource.zapi.ZapiService2 as ProgressApi
import com.lanvonex.mobile.MobileApp
import com.lanvonex.core.player.StreamPlayer
import com.lanvonex.mobile.components.detail.DetailsActivity
import com.lanvonex.mobile.components.player.MobilePlayerFragmentTest
import android.net.NetworkCapabilities
import java.util.concurrent.TimeUnit

/** The drawer's recordings hub: the viewer's recordings on the backend, and the playlist's quota. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecordingsHubTest {

    /** The screens reach the media router: each test's application gets its own. */
    @get:org.junit.Rule
    val router = com.lanvonex.easycast.CastCoordinatorTest.freshRouter()
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /** "Evening News" (30 minutes, no series) on the stand-in's channel "one", in its next 6-hour schedule. */
    private val eveningNews = StandInSession.programmeOnOne(21600 + 240 * 60)

    /** The viewer's API on the stand-in; made before the app acts (a new StandInSession gives the stand-in fresh state). */
    private val session by lazy { StandInSession().open(login = true) }
    private val api by lazy { session.api(ZapiService2::class.java) }

    private fun recorded(programId: Long) = api.getPlaylist().blockingGet().recordings.any { it.programId == programId }

    /** Runs the main looper until [done] holds, ten seconds at most. */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The shown view under [root] that reads [text]. */
    private fun shownView(root: View, text: String): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown }
    }

    /** Logs the app in as its login form does (through its session service), with [programId] recorded on the backend before. */
    private fun openRecordingsHub(programId: Long): MobileActivity {
        api.addProgramToPlaylist(programId).blockingGet()
        return openRecordingsHubAs("viewer@example.com", "viewer-pass")
    }

    /** Logs the app in as [login] as its login form does and opens the drawer's recordings hub. */
    private fun openRecordingsHubAs(login: String, password: String): MobileActivity {
        StandInSession.logInApp().getRetrofitLoader().loginWithCredentials(login, password, null, null)
        AppStart.runChannelsWorker()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onItemSelected(DrawerItem.HUBTYPE_RECORDINGS)
        return activity
    }

    @Test
    fun recordingsHubListsTheBackendsRecordingsAndTheirTotal() {
        val activity = openRecordingsHub(eveningNews)
        val shown = waitFor(activity) { it.contains("Evening News") && it.contains("30 minutes of 50 hours") }
        assertTrue(shown.toString(), shown.contains("Evening News") && shown.contains("30 minutes of 50 hours"))
        // the recording takes room in the list, and the empty state (for no recordings) is not shown over it
        assertTrue(teaser(activity, "Evening News").height > 0)
        assertTrue(shown.toString(), activity.getString(com.lanvonex.core.R.string.hub_recordings_empty_title) !in shown)
    }

    /** The shown teaser titled [title]. */
    private fun teaser(activity: MobileActivity, title: String): View =
        generateSequence(shownView(activity.findViewById(ViewIds.mainContainer), title)) { it.parent as? View }
            .first { it.findViewById<View>(ViewIds.teaserActionLabel) != null }

    /** Opens the bottom sheet of the teaser titled [title] and gives the sheet's actions. */
    private fun openTeaserSheet(activity: MobileActivity, title: String): LinearLayout {
        teaser(activity, title).findViewById<View>(ViewIds.teaserActionLabel).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag(RecordingBottomSheetFragment.getFragmentTag()) as DialogFragment
        return sheet.dialog!!.findViewById(ViewIds.bottomSheetActionContainer)
    }

    /** The local recorder's account (LPVR): a programme scheduled on its recorder lists in the recordings hub, its length in the quota. */
    @Test
    fun recordingsHubListsTheRecordersRecordings() {
        val box = StandInSession().open(login = false).apply { sessions.login("box@example.com", "box-pass").blockingGet() }
        box.api(localrecording.LocalRecordingZapiInterface::class.java).getRecording(7, eveningNews).blockingGet()
        val activity = openRecordingsHubAs("box@example.com", "box-pass")
        val shown = waitFor(activity) { it.contains("Evening News") && it.contains("30 minutes of 50 hours") }
        assertTrue(shown.toString(), shown.contains("Evening News") && shown.contains("30 minutes of 50 hours"))
        assertTrue(shown.toString(), activity.getString(com.lanvonex.core.R.string.hub_recordings_empty_title) !in shown)
    }

    /** A recordable programme's teaser offers to record it in its bottom sheet, and the action records it on the backend. */
    @Test
    fun teaserSheetOfARecordableProgrammeRecordsIt() {
        // the lane of what runs now: channel "one" runs the last programme of its schedule whose start has passed
        val now = System.currentTimeMillis() / 1000
        val (title, offset) = listOf("Morning News" to 0, "Garden Hour" to 60, "City Doctors" to 120, "Evening News" to 240, "Quiz Night" to 270)
            .last { it.second <= Math.floorMod(now, 21600L) / 60 }
        val running = (now - Math.floorMod(now, 21600L) + offset * 60) / 60 * 100
        assertEquals(false, recorded(running))
        StandInSession.logInApp()
        AppStart.runChannelsWorker()
        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onContentClicked(HubContent("live", "live"), Tracking.Screen.HUB_DRILLDOWN)
        waitFor(activity) { it.contains(title) }
        val actions = openTeaserSheet(activity, title)
        val record = shownTexts(actions).firstOrNull {
            it == activity.getString(StringIds.action_record_program) || it == activity.getString(StringIds.action_record_episode)
        }
        assertTrue(shownTexts(actions).toString(), record != null)

        generateSequence(shownView(actions, record!!)) { it.parent as? View }.first { it.parent === actions }.performClick()
        await { recorded(running) }
        assertTrue(recorded(running))
    }

    /** "Evening News" of the stand-in's previous 6-hour schedule on channel "one", aired. */
    private val airedEveningNews = eveningNews - 2 * 21600 / 60 * 100

    /** Online, the recording of [programId] on the backend, the recordings hub open: a tap on the recording's teaser plays it. */
    private fun playRecordingFromHub(programId: Long): MobileActivity {
        // online: a teaser plays only what its channel can play now
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val activity = openRecordingsHub(programId)
        waitFor(activity) { it.contains("Evening News") }
        teaser(activity, "Evening News").performClick()
        MobilePlayerFragmentTest.waitUntil { watchManager.currentPlayable != null }
        return activity
    }

    private val watchManager get() = (RuntimeEnvironment.getApplication() as MobileApp).applicationComponent.getRetrofitApi()

    /** A recording of an aired programme plays from its teaser in the recordings hub: the player plays the backend's recording stream. */
    @Test
    fun aRecordingsTeaserPlaysTheRecording() {
        playRecordingFromHub(airedEveningNews)
        val recordingId = api.getPlaylist().blockingGet().recordings.first { it.programId == airedEveningNews }.id
        assertEquals(ZapiStandIn.url() + "media/recording-" + recordingId + ".mpd", watchManager.currentPlayable?.streamInfo?.url)
    }

    /**
     * Offline recordings (the local recorder's account, the developer's "offline_recordings" flag on): a recording
     * stored on the device (its metadata row and its completed download in media3's index, made here as input) shows
     * in the recordings hub, and its teaser plays it from the download.
     */
    @Test
    fun anOfflineRecordingShowsInTheHubAndPlaysFromItsDownload() {
        val app = RuntimeEnvironment.getApplication() as MobileApp
        StandInSession.logInApp("box@example.com", "box-pass")
        AppStart.runChannelsWorker()
        val toggle = android.content.Intent("lanvonex_ff").putExtra("local_feature_flag", "offline_recordings=true")
        for (i in 0 until 200) {
            if (app.applicationComponent.getFeatureFlags()?.isFeatureEnabled(flags.FeatureFlag.OfflineRecordings, false) == true) break
            app.sendBroadcast(toggle)
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val start = airedEveningNews / 100 * 60 * 1000
        val end = start + 30 * 60 * 1000
        val program = """{"id":$airedEveningNews,"programId":$airedEveningNews,"title":"Evening News","cid":"one","startInMillis":$start,""" +
            """"endInMillis":$end,"categoryIds":[],"connectedContents":[]}"""
        com.lanvonex.core.lpvr.offline.metadata.RoomDatabaseFactory().create(app, com.lanvonex.core.lpvr.offline.metadata.DorvaZaDatabaseNameProvider().getDatabaseName()).apply {
            openHelper.writableDatabase.execSQL("INSERT INTO offline_recording VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(7001L, airedEveningNews, "one", "Evening News", start, end, end - start, 0L, null, 1, "dash", program))
        }.close()
        val request = androidx.media3.exoplayer.offline.DownloadRequest.Builder("7001", android.net.Uri.parse(ZapiStandIn.url() + "media/recording-7001.mpd")).build()
        androidx.media3.database.StandaloneDatabaseProvider(app).apply {
            androidx.media3.exoplayer.offline.DefaultDownloadIndex(this)
                .putDownload(androidx.media3.exoplayer.offline.Download(request, androidx.media3.exoplayer.offline.Download.STATE_COMPLETED, start, end, 1000L, 0, 0))
        }.close()

        val activity = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        activity.onItemSelected(DrawerItem.HUBTYPE_RECORDINGS)
        assertTrue(waitFor(activity) { it.contains("Evening News") }.contains("Evening News"))
        teaser(activity, "Evening News").performClick()
        MobilePlayerFragmentTest.waitUntil { watchManager.currentPlayable != null }
        val playing = watchManager.currentPlayable as app.player.source.LocalRecordingSource
        assertEquals("7001", playing.getDownload().request.id)
        // the player names the recording by its title
        MobilePlayerFragmentTest.waitUntil { activity.title?.toString() == "Evening News" }
        assertEquals("Evening News", activity.title.toString())
    }

    /** Watch position: a recording paused halfway keeps its position on the backend, and the programme's details show it in their progress bar. */
    @Test
    fun aPausedRecordingsPositionShowsInItsDetails() {
        playRecordingFromHub(airedEveningNews)
        pausedHalfway()

        val app = RuntimeEnvironment.getApplication()
        val details = Robolectric.buildActivity(DetailsActivity::class.java, DetailsActivity.channelIntent(app, "one", airedEveningNews)).setup().get()
        MobilePlayerFragmentTest.waitUntil { details.findViewById<ProgressBar>(ViewIds.progressBar).progress == 50 }
        assertEquals(50, details.findViewById<ProgressBar>(ViewIds.progressBar).progress)
        assertTrue(details.findViewById<ProgressBar>(ViewIds.progressBar).isShown)
        // a programme with progress is no error: no error message shows
        org.junit.Assert.assertNull(details.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_text))
    }

    private val player get() = (RuntimeEnvironment.getApplication() as MobileApp).applicationComponent.getPlayerController() as StreamPlayer

    /** The recording playing moved on to 15 of the programme's 30 minutes (after its 2 minutes of
     * pre-padding) and paused, until the backend holds its position; the player's position. */
    private fun pausedHalfway(): Long {
        MobilePlayerFragmentTest.waitUntil { player.isPlaying }
        player.seekTo(120_000L + 15 * 60_000L)
        player.pause()
        val positions = session.api(ProgressApi::class.java)
        MobilePlayerFragmentTest.waitUntil { !positions.getStatus(airedEveningNews.toString()).blockingGet().broadcastState.isNullOrEmpty() }
        return player.currentPosition
    }

    /** Resume: a recording moved on, paused and closed starts where it stood when its teaser plays it again. */
    @Test
    fun aRecordingOpenedAgainResumesWhereItStood() {
        val activity = playRecordingFromHub(airedEveningNews)
        val stood = pausedHalfway()
        activity.onBackPressedDispatcher.onBackPressed()
        MobilePlayerFragmentTest.waitUntil { activity.supportFragmentManager.findFragmentByTag("player") == null }

        waitFor(activity) { it.contains("Evening News") }
        teaser(activity, "Evening News").performClick()
        MobilePlayerFragmentTest.waitUntil { activity.supportFragmentManager.findFragmentByTag("player") != null && player.isPlaying }
        assertEquals(stood.toDouble(), player.currentPosition.toDouble(), 5000.0)
    }

    /** A recorded programme's teaser offers its actions in the bottom sheet: cancelling removes the recording, the undo restores it. */
    @Test
    fun teaserSheetCancelsTheRecordingAndUndoRestoresIt() {
        val activity = openRecordingsHub(eveningNews)
        // the teaser shows the recording scheduled once the hub knows it
        waitFor(activity) { it.contains("Evening News") }
        val scheduled = activity.getString(FontIcons.icon_recording_scheduled)
        await { teaser(activity, "Evening News").findViewById<TextView>(ViewIds.teaserRecordingStatus).text.toString() == scheduled }
        val actions = openTeaserSheet(activity, "Evening News")
        assertTrue(shownTexts(actions).toString(), shownTexts(actions).contains(activity.getString(StringIds.action_cancel_recording)))

        actions.getChildAt(0).performClick()
        cancelledThenRestoredByUndo(activity)
    }

    /** The sheet's cancel removed "Evening News" at the backend: the snackbar's undo restores it. */
    private fun cancelledThenRestoredByUndo(activity: MobileActivity) {
        await { !recorded(eveningNews) }
        assertEquals(false, recorded(eveningNews))
        await { shownTexts(activity.window.decorView).contains("Evening News was removed") }
        shownView(activity.window.decorView, "OK").performClick()
        await { recorded(eveningNews) }
        assertTrue(recorded(eveningNews))
    }

    /** In the recordings page (the hub's drill-down) a recording's sheet cancels it: the snackbar's undo restores it. */
    @Test
    fun drillDownSheetCancelsTheRecordingAndUndoRestoresIt() {
        val activity = openRecordingsHub(eveningNews)
        activity.onContentClicked(HubContent("recordings", "recordings"), Tracking.Screen.HUB_DRILLDOWN)
        waitFor(activity) { it.contains("Evening News") }
        val scheduled = activity.getString(FontIcons.icon_recording_scheduled)
        await { teaser(activity, "Evening News").findViewById<TextView>(ViewIds.teaserRecordingStatus).text.toString() == scheduled }
        openTeaserSheet(activity, "Evening News").getChildAt(0).performClick()
        cancelledThenRestoredByUndo(activity)
    }

    /** In the recordings grid a long press selects a recording and starts the selection, a tap adds another; deleting them removes both on the backend. */
    @Test
    fun selectedRecordingsAreDeletedTogether() {
        // "Quiz Night" follows "Evening News" half an hour later
        val quizNight = eveningNews + 30 * 100
        api.addProgramToPlaylist(quizNight).blockingGet()
        val activity = openRecordingsHub(eveningNews)
        activity.onContentClicked(HubContent("recordings", "recordings"), Tracking.Screen.HUB_DRILLDOWN)
        waitFor(activity) { it.contains("Evening News") && it.contains("Quiz Night") }
        // the teasers know their recordings once the hub shows them scheduled
        val scheduled = activity.getString(FontIcons.icon_recording_scheduled)
        await { listOf("Evening News", "Quiz Night").all { teaser(activity, it).findViewById<TextView>(ViewIds.teaserRecordingStatus).text.toString() == scheduled } }

        assertTrue(teaser(activity, "Evening News").performLongClick())
        ShadowLooper.idleMainLooper()
        teaser(activity, "Quiz Night").performClick()
        await { shownTexts(activity.window.decorView).contains("2 selected") }
        assertTrue(listOf("Evening News", "Quiz Night").all { teaser(activity, it).findViewById<View>(ViewIds.teaserOverlay).isShown })
        shownView(activity.window.decorView, "Delete").performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { !recorded(eveningNews) && !recorded(quizNight) }
        assertEquals(false, recorded(eveningNews) || recorded(quizNight))
    }
}
