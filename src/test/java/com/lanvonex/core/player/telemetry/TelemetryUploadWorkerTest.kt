/*
 * Runs TelemetryUploadWorker.doWork directly against the local backend started by ZapiStandIn. It
 * checks that the serialized events string in the input data is posted unchanged as one batch to
 * the given tracking URL, and that a missing URL ends in failure without posting. The worker is
 * built by hand from WorkerParameters, so no WorkManager scheduling takes part.
 */
package com.lanvonex.core.player.telemetry

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanvonex.stub.backend.ZapiStandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TelemetryUploadWorkerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Starts the backend once for the class; the test calls start() again and reads the
            // recorded batches from the object it returns.
            ZapiStandIn.start()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> none(type: Class<T>) = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } as T

    private fun worker(trackingUrl: String?, events: String) = TelemetryUploadWorker(
        RuntimeEnvironment.getApplication(),
        WorkerParameters(
            UUID.randomUUID(), workDataOf("tracking_url" to trackingUrl, "events_data_serialized" to events), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), none(androidx.work.impl.utils.taskexecutor.TaskExecutor::class.java),
            WorkerFactory.getDefaultWorkerFactory(), none(androidx.work.ProgressUpdater::class.java), none(androidx.work.ForegroundUpdater::class.java),
        )
    )

    @Test
    fun postsTheBatchedEventsToTheSessionsTrackingUrlAndFailsForGoodWithoutOne() {
        val backend = ZapiStandIn.start()
        val events = """{"events":[{"name":"watch_received","time":1}]}"""
        assertEquals(Result.success(), worker(ZapiStandIn.url() + "zapi/telemetry", events).doWork())
        assertEquals(listOf(events), backend.telemetryBatches)

        // Failure rather than retry is expected here, and the batch count staying at 1 shows that
        // no second post reached the backend.
        assertEquals(Result.failure(), worker(null, events).doWork())
        assertEquals(1, backend.telemetryBatches.size)
    }
}
