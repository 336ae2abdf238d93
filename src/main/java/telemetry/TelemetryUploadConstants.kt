/*
 * Provides the upload worker's name, taken from its simple class name, and the JSON media type
 * used by OkHttp.
 */
package telemetry

import com.lanvonex.playbacksdk.plugins.telemetry.TelemetryUploadWorker
import okhttp3.MediaType.Companion.toMediaType

object TelemetryUploadConstants {
    val workerName: String = TelemetryUploadWorker::class.java.simpleName
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()
}
