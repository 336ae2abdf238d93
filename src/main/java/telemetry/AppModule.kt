package telemetry

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.telemetry.events.TelemetryEntry
import com.google.gson.Gson
import com.lanvonex.playbacksdk.plugins.telemetry.TelemetryUploadWorker

/**
 * The playback telemetry client: each entry, with its event properties under "props", is posted
 * as JSON to the telemetry collector by a [TelemetryUploadWorker] job once a network is there
 * (the worker retries a failed upload a few times).
 */
class AppModule(private val context: Context) : TelemetryClient {
    private val gson = Gson()

    override fun sendEvent(event: TelemetryEntry) {
        val json = gson.toJsonTree(event).asJsonObject.apply { add("props", gson.toJsonTree(event.props)) }
        val work = OneTimeWorkRequest.Builder(TelemetryUploadWorker::class.java)
            .setInputData(workDataOf("events_data_serialized" to json.toString(), "tracking_url" to TRACKING_URL))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueue(work)
    }

    private companion object {
        const val TRACKING_URL = "https://telemetry.tvservice.example/playback/events"
    }
}
