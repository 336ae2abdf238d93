/*
 * A WorkManager job that posts one batch of serialized telemetry events as JSON. doWork first
 * injects the OkHttpClient, then reads the URL and payload from the input data and sends the
 * request synchronously on the worker thread. It returns success for a successful response. HTTP
 * errors lead to a retry until the attempt limit, then failure. Missing input or any other
 * exception fails at once.
 */
package com.lanvonex.core.player.telemetry

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.CoreApplication as App
import com.lanvonex.network_util.exceptions.ZapiException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class TelemetryUploadWorker(context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val tag = TelemetryUploadWorker::class.java.simpleName

    @Inject
    lateinit var httpClient: OkHttpClient

    /**
     * Injection must come first: httpClient is lateinit, and sendEvents would throw if it were
     * still unset.
     */
    override fun doWork(): Result {
        TelemetryComponent
            .builder()
            .applicationComponent((applicationContext as App).applicationComponent)
            .build()
            .inject(this)
        val trackingUrl = inputData.getString("tracking_url")
        val serializedEvents = inputData.getString("events_data_serialized")
        // Input data stays the same for every attempt of a work request, so a retry could never
        // succeed and the job fails immediately.
        if (trackingUrl.isNullOrEmpty() || serializedEvents.isNullOrEmpty()) {
            Logger.error(tag, "Telemetry data not sent: trackingUrl or eventsData empty")
            return Result.failure()
        }
        val response = try {
            sendEvents(serializedEvents, trackingUrl)
        } catch (e: ZapiException) {
            Logger.warn(tag, "Error sending playback telemetry data. HttpCode: ${e.httpStatus}")
            return retryOrFail()
        } catch (e: Exception) {
            Logger.error(tag, "Telemetry data not sent. Error: ${e.message}", e)
            return Result.failure()
        }
        // use closes the response body in both branches, including the early returns.
        response.use {
            if (response.isSuccessful) {
                Logger.info(tag, "Telemetry data sent successfully. Code: ${response.code}x-trace-id: ${response.headers["x-trace-id"]}")
                return Result.success()
            } else {
                Logger.warn(tag, "Error sending playback telemetry data. HttpCode: ${response.code}")
                return retryOrFail()
            }
        }
    }

    private fun sendEvents(eventsData: String, trackingUrl: String): Response {
        Logger.debug(tag, "sending telemetry data: $eventsData")
        val body: RequestBody = eventsData.toRequestBody(jsonMediaType)
        val request: Request = Request.Builder().url(trackingUrl).post(body).build()
        return httpClient.newCall(request).execute()
    }

    private fun retryOrFail(): Result {
        // WorkManager counts attempts from 0, so attempts 0 through 3 retry and the fifth run,
        // with a count of 4, fails.
        return if (workerParams.getRunAttemptCount() > 3) {
            Logger.error(tag, "Telemetry data couldn't be sent.")
            Result.failure()
        } else {
            Logger.warn(tag, "Telemetry data not sent. Retrying... ")
            Result.retry()
        }
    }

    /**
     * Created when the worker is constructed, before doWork calls sendEvents.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
}
