/*
 * Uploads one batch of serialized telemetry as a WorkManager job. doWork reads the tracking URL
 * and the JSON events from inputData, and sendTelemetry POSTs them with OkHttp. The HTTP outcome
 * becomes the job's Result. Missing input and unexpected exceptions end the job for good. Non-2xx
 * responses and IOExceptions go through resultForRetry, which allows a bounded number of retries.
 */
package com.lanvonex.playbacksdk.plugins.telemetry

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import telemetry.TelemetryUploadConstants

internal class TelemetryUploadWorker(context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Each worker instance builds its own client, and only sendTelemetry uses it.
     */
    private val httpClient = OkHttpClient()

    @Suppress("TooGenericExceptionCaught")
    override fun doWork(): Result {
        // Read the trackingUrl and events data from inputData.
        val trackingUrl = inputData.getString("tracking_url")
        val eventsData = inputData.getString("events_data_serialized")
        // An empty string counts as missing; retrying would not change the input, so the job fails
        // at once.
        if (trackingUrl.isNullOrEmpty() || eventsData.isNullOrEmpty()) {
            Log.d(TelemetryUploadConstants.workerName, "Telemetry data not sent: trackingUrl or eventsData empty")
            return Result.failure()
        }

        try {
            // use closes the response on every exit from the block, including the early returns.
            sendTelemetry(eventsData, trackingUrl).use { response ->
            if (response.isSuccessful) {
                Log.i(
                    TelemetryUploadConstants.workerName,
                    "Telemetry data sent successfully. Code: ${response.code}" +
                        "x-trace-id: ${response.headers["x-trace-id"]}",
                )
                return Result.success()
            } else {
                Log.d(TelemetryUploadConstants.workerName, "Error sending playback telemetry data. HttpCode: ${response.code}")
                return resultForRetry()
            }
            }
        } catch (e: IOException) {
            Log.d(TelemetryUploadConstants.workerName, "Error sending playback telemetry data. HttpCode: ${e.message}", e)
            return resultForRetry()
        } catch (e: Exception) {
            Log.d(TelemetryUploadConstants.workerName, "Telemetry data not sent. Error: ${e.message}", e)
            return Result.failure()
        }
    }

    private fun resultForRetry(): Result {
        // runAttemptCount is zero on the first run, so counts 0 through 3 retry, and a failing run
        // with count 4 (the fifth) ends the job.
        if (workerParams.runAttemptCount > 3) {
            Log.d(TelemetryUploadConstants.workerName, "Telemetry data couldn't be sent.")
            return Result.failure()
        }
        Log.d(TelemetryUploadConstants.workerName, "Telemetry data not sent. Retrying... ")
        return Result.retry()
    }

    @Throws(IOException::class)
    private fun sendTelemetry(json: String, url: String): Response {
        Log.d(TelemetryUploadConstants.workerName, "sending telemetry data: $json")
        val requestBody = json.toRequestBody(TelemetryUploadConstants.jsonMediaType)
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()
        return httpClient.newCall(request).execute()
    }
}
