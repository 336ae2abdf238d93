/*
 * Runs the EPG update and shrink workers directly through doWork, with WorkerParameters built by
 * hand, over the app's graph and the ZapiStandIn backend. The update fails while the session is
 * logged out. After login it stores the asked window's programmes, which are read back through the
 * app's EPG manager. The shrink worker then runs with no input, and the test checks that old
 * programmes are gone while the current ones remain.
 */
package com.lanvonex.core.epg

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.lanvonex.core.CoreApplication
import com.lanvonex.stub.backend.StandInSession
import com.lanvonex.stub.backend.ZapiStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The EPG jobs as WorkManager runs them, over the app's graph and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EpgWorkersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ZapiStandIn.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each worker gets its own single-thread executor. Its progress and foreground updaters return
     * futures that are never completed.
     */
    private fun params(data: Data): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(UUID.randomUUID(), data, emptyList(), WorkerParameters.RuntimeExtras(), 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
    }

    @Test
    fun updateStoresTheAskedWindowAndTheDailyShrinkDropsWeekOldPrograms() = runBlocking(Dispatchers.Default) {
        val component = (app as CoreApplication).applicationComponent
        val now = System.currentTimeMillis() / 1000
        // The window runs from nine days ago to one hour ahead, in epoch seconds.
        val window = workDataOf("start" to now - 9 * 86400, "end" to now + 3600)
        // logged out the update does not ask the backend
        assertEquals(ListenableWorker.Result.failure(), EpgUpdateWorker(app, params(window)).doWork())

        // Logs the app in with the backend session, so the next update may query it.
        StandInSession.logInApp()
        assertEquals(ListenableWorker.Result.success(), EpgUpdateWorker(app, params(window)).doWork())
        val db = component.getEpgManager()
        val cids = listOf("one", "two")
        // The window's oldest day, eight to nine days ago converted to milliseconds, now has
        // programmes in channels "one" and "two".
        assertTrue(db.getProgramsInBlock(cids, (now - 9 * 86400) * 1000, (now - 8 * 86400) * 1000).isNotEmpty())

        assertEquals(ListenableWorker.Result.success(), EpgShrinkingWorker(app, params(Data.EMPTY)).doWork())
        // The cutoff is seven days before now, in milliseconds.
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
        // The checked block ends three hours before the cutoff and is empty after the shrink.
        assertTrue(db.getProgramsInBlock(cids, 0, cutoff - TimeUnit.HOURS.toMillis(3)).isEmpty())
        // The programme airing now survives the shrink.
        assertTrue(db.getProgramsInBlock(cids, now * 1000, now * 1000 + 1).isNotEmpty())
    }
}
