/*
 * Runs a RecordingRepository built from the app graph's parts against the ZapiStandIn backend,
 * which is started once for the class. Before each test body, the instance waits for the app's own
 * session to reach LoggedIn and then logs the viewer in. One test switches a series recording on a
 * channel on and off and reads it through DalnoVikActiveUseCase. Another schedules two programmes,
 * then cancels one and deletes the other, checking the local store after each step. The last one
 * cancels a recording and reads the dialog shown afterward.
 */
package com.lanvonex.core.component.recording

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.component.hub.recordingusecase.CancelRecordingUseCase
import com.lanvonex.core.provider.RecordingDeleteDialog
import com.lanvonex.stub.backend.ZapiStandIn
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import dalnovik.DalnoVikActiveUseCase
import dalnovik.IsDalnoVikActive
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Cloud recordings against the backend stand-in: schedule, list, cancel and delete, with the local copy. */
@RunWith(RobolectricTestRunner::class)
class RecordingRepositoryTest {
    /**
     * The backend starts once, before any test of the class and before the first instance's init
     * logs in.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    /**
     * The app's dependency graph; every collaborator below comes from it.
     */
    private val c = (RuntimeEnvironment.getApplication() as CoreApplication).applicationComponent
    /**
     * The recording component acts as the local store; tests query it by recording id.
     */
    private val local = c.getRecordingComponent()
    /**
     * The same parts the app uses, so the local store and the session are shared with the rest of
     * the graph.
     */
    private val repository = RecordingRepository(c.getRetrofitLoader(), c.getStatusService(), c.getAppPrefs()!!, local,
        c.zapiExceptionFactory, c.getSessionManager(), c.getTrackingCenter(), c.getRecordingRepository())

    /** The first emission that passes, waiting for the session and playlist loads the app runs on its own. */
    private fun <T : Any> Observable<T>.first(test: (T) -> Boolean): T = filter(test).timeout(10, TimeUnit.SECONDS).blockingFirst()

    /**
     * JUnit makes a new instance for each test, so this wait and login run before every test.
     */
    init {
        // the app starts an anonymous session of its own at start: log in after it is stored
        c.getSessionManager().observeSessionStatus().first { it is SessionStatus.LoggedIn }
        // Logs the viewer in only after the app's own session is stored, then blocks until the
        // login completes.
        c.getSessionManager().login("viewer@example.com", "viewer-pass").blockingGet()
    }

    @Test
    fun seriesRecordingIsActiveForItsChannelUntilStopped() {
        // The use case reads the session and this repository to tell whether a series recording
        // covers a channel.
        val dalnoVik = DalnoVikActiveUseCase(c.getSessionManager(), repository)
        // A series recording for programme series 501 on channel "one".
        repository.recordSeriesForChannel(501, "one", false, "test").blockingGet()
        // The playlist is reloaded after each change and before the active state is read.
        c.getRetrofitLoader().loadPlaylist().blockingGet()
        // Waits up to 10 seconds for an active emission. The result carries back the passed id
        // "a".
        assertEquals(IsDalnoVikActive("a", true), dalnoVik.observeDalnoVikActive("one", 501, "a").first { it.isDalnoVikActive })
        // The same series on another channel, and below with no channel, is inactive; the first
        // emission is taken without waiting.
        assertEquals(IsDalnoVikActive("b", false), dalnoVik.observeDalnoVikActive("two", 501, "b").blockingFirst())
        assertEquals(IsDalnoVikActive("c", false), dalnoVik.observeDalnoVikActive(null, 501, "c").blockingFirst())

        // Stops the series recording, reloads, then waits for an inactive emission for the same
        // channel.
        repository.stopDalnoVik(501, "one", "test").blockingGet()
        c.getRetrofitLoader().loadPlaylist().blockingGet()
        assertEquals(IsDalnoVikActive("a", false), dalnoVik.observeDalnoVikActive("one", 501, "a").first { !it.isDalnoVikActive })
    }

    @Test
    fun scheduleListCancelAndDelete() {
        // Epoch seconds; the guide request below spans four hours from now.
        val now = System.currentTimeMillis() / 1000
        // The power guide hash comes from the logged-in session; the !! throws if the session has
        // none.
        val guide = runBlocking { c.getChannelRepository().getEpg(c.getSessionManager().sessionInfo!!.powerGuideHash!!, now, now + 4 * 3600) }
        // Channel "one"'s programmes; this test uses the first two, so the guide must hold at
        // least two.
        val programs = guide.channelProgramLists.first { it.cid == "one" }.programInfoList

        // After scheduling, the local store holds the recording under its own id, and its
        // programme id matches the request.
        val first = repository.fetchRecordingInfo(programs[0].id, "test").blockingGet()
        val second = repository.fetchRecordingInfo(programs[1].id, "test").blockingGet()
        assertEquals(programs[0].id, first.programId)
        assertEquals(listOf(first.id), local.queryById(first.id).blockingFirst().map { it.id })
        // The second recording reads back by id through a separate RecordingInfoRepository.
        assertEquals(second.id, RecordingInfoRepository(c.getRetrofitLoader()).getRecordingInfo(second.id).blockingGet().id)

        // Cancelling removes the local copy.
        CancelRecordingUseCase(repository, c.getTrackingCenter()).execute(CancelRecordingUseCase.Params(first.id, null)).blockingGet()
        assertTrue(local.queryById(first.id).blockingFirst().isEmpty())
        // The delete returns exactly the requested id and also removes its local copy.
        assertEquals(listOf(second.id), repository.deleteRecordings(listOf(second.id), false).blockingGet().recordingIds)
        assertTrue(local.queryById(second.id).blockingFirst().isEmpty())
        // Neither recording remains in the backend's playlist.
        assertTrue(c.getRetrofitLoader().loadPlaylist().blockingGet().none { it.id == first.id || it.id == second.id })
    }

    /**
     * The dialog that follows the cancel of a recording (RecordingDeleteDialog, its OK restores the recording, see
     * RecordingPresenter.onDurationLoaded) offers the recording back, as its OK does.
     */
    @Test
    fun theDialogAfterACancelOffersTheRecordingBack() {
        val now = System.currentTimeMillis() / 1000
        val guide = runBlocking { c.getChannelRepository().getEpg(c.getSessionManager().sessionInfo!!.powerGuideHash!!, now, now + 4 * 3600) }
        // The third programme of channel "one", which neither other test records.
        val program = guide.channelProgramLists.first { it.cid == "one" }.programInfoList[2]
        val recording = repository.fetchRecordingInfo(program.id, "test").blockingGet()
        CancelRecordingUseCase(repository, c.getTrackingCenter()).execute(CancelRecordingUseCase.Params(recording.id, null)).blockingGet()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RecordingDeleteDialog(activity, c.getLicenseProvider(), c.getRetrofitLoader(), c.getNavigationProvider())
            .showDeleteConfirmation(activity.window.decorView, recording)
        // Runs pending main-thread work so that the dialog is shown before it is read.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message names the cancelled recording's title and asks whether to restore it.
        assertEquals("The recording of ${recording.title} was deleted. Restore it?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
