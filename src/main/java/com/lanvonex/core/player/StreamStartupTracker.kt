/*
 * Records timestamps while a stream starts up and reports them once as a STREAM_STARTUP
 * event-pixel GET request. All calls share one Metrics instance. onWatchRequested resets it, so it
 * must come first. onWatchReceived then stores the pixel URL, the ad and content-ready callbacks
 * fill in later fields, and onContentStarted sends the report. OkHttp sends the request
 * asynchronously, and the result is only logged.
 */
package com.lanvonex.core.player

import app.ui.TimeProvider
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import java.io.IOException
import kotlin.math.max
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class StreamStartupTracker(
    private val httpClient: OkHttpClient,
    private val timeProvider: TimeProvider
) {
    private val tag = StreamStartupTracker::class.java.simpleName
    private var metrics = Metrics()
    private fun buildEventUrl(): HttpUrl? {
        // With no pixel URL, or one OkHttp cannot parse, this returns null and nothing is sent;
        // fields that were never set go out as 0.
        val eventPixelUrl = metrics.eventPixelUrl ?: return null
        return eventPixelUrl.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("event_type", "STREAM_STARTUP")
            ?.addQueryParameter("triggered_ts", metrics.triggeredTime.toString())
            ?.addQueryParameter("url_received_ts", metrics.urlReceivedTimeMs.toString())
            ?.addQueryParameter("ads_started_ts", metrics.adsStartedTimeMs.toString())
            ?.addQueryParameter("content_started_ts", metrics.contentStartedTimeMs.toString())
            ?.addQueryParameter("bitrate", metrics.bitrateKbps.toString())
            ?.addQueryParameter("buffered_duration", metrics.bufferedDurationMs.toString())
            ?.build()
    }

    private fun sendStartupData() {
        val eventUrl = buildEventUrl()
        if (eventUrl == null) {
            return
        }
        val request = Request.Builder()
            .url(eventUrl)
            .build()
        Logger.log(tag, "Sending stream startup data: ${request.url}")
        // enqueue runs the call on OkHttp's dispatcher, so onContentStarted returns without
        // waiting for the network.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.log(tag, "Sending stream startup data failed: ${e.toString()}")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    Logger.log(tag, "Stream startup data sent: ${call.request()?.url}")
                } else {
                    Logger.log(tag, "Sending stream startup data unsuccessful: ${response.message}")
                }
                // The response is closed on both the success and the error path so its connection
                // can be released.
                response.close()
            }
        })
    }

    fun onAdsExpected() {
        metrics.adsExpected = true
        Logger.d(tag, "Ads expected")
    }

    fun onAdsStarted() {
        // Only the first ads start after a reset is recorded; later calls keep the original time.
        if (metrics.adsStartedTimeMs != 0L) {
            return
        }
        metrics.adsStartedTimeMs = timeProvider.now()
        Logger.d(tag, "Ads started: ${metrics.adsStartedTimeMs}")
    }

    fun onContentStarted() {
        // A non-zero content start means the report was already sent for this watch request, so it
        // is never sent twice.
        if (metrics.contentStartedTimeMs != 0L) {
            return
        }
        metrics.contentStartedTimeMs = timeProvider.now()
        // If ads were expected but never reported as started, the ads start is set to the content
        // start, so ads_started_ts equals content_started_ts.
        if (metrics.adsExpected && metrics.adsStartedTimeMs == 0L) {
            metrics.adsStartedTimeMs = metrics.contentStartedTimeMs
        }
        sendStartupData()
    }

    fun onContentReady(bitrateBps: Int, bufferMs: Long) {
        // Negative values clamp to 0, and integer division truncates, e.g. 2,500,999 bps becomes
        // 2500 kbps.
        metrics.bitrateKbps = max(0, bitrateBps) / 1000
        metrics.bufferedDurationMs = bufferMs
        Logger.d(tag, "Content ready: bitrateBps=$bitrateBps bufferMs=$bufferMs")
    }

    fun onWatchRequested() {
        // A fresh Metrics clears every field of the previous session, including the zero checks
        // that stop duplicate sends.
        metrics = Metrics(triggeredTime = timeProvider.now())
        Logger.d(tag, "Watch requested: ${metrics.triggeredTime}")
    }

    fun onWatchReceived(info: WatchTrackingInfo?) {
        metrics.urlReceivedTimeMs = timeProvider.now()
        metrics.eventPixelUrl = info?.eventPixel
        Logger.d(tag, "Watch received: ${metrics.urlReceivedTimeMs}")
    }

    /**
     * Timestamp fields use 0 to mean not yet recorded; only triggeredTime is fixed when the
     * instance is created.
     */
    private data class Metrics(
        val triggeredTime: Long = 0,
        var eventPixelUrl: String? = null,
        var urlReceivedTimeMs: Long = 0,
        var adsExpected: Boolean = false,
        var adsStartedTimeMs: Long = 0,
        var contentStartedTimeMs: Long = 0,
        var bitrateKbps: Int = 0,
        var bufferedDurationMs: Long = 0
    )
}
