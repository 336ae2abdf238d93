/*
 * Samples live video segments and reports latency timestamps for them to a tracking pixel.
 * onTransferStart flags a network-loaded video segment once per measurement interval.
 * onTransferEnd moves the finished flagged segment into latencyQueue along with its download-end
 * time. onMetadata fires only after attachPlayer registers this listener; it matches an emsg
 * timestamp against the head of that queue. On an exact match it passes the collected values to
 * sendLatencyMeasurement.
 */
package com.lanvonex.core.player

import android.annotation.SuppressLint
import android.net.Uri
import androidx.media3.common.Metadata
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.metadata.emsg.EventMessage
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Latency metrics are obtained by measuring the total buffered duration of the player when an event message
 * metadata is received.
 * The event message carries the timestamps of the steps of the video package generation.
 * After obtaining the total buffered duration the metric is sent to the tracking event pixel.
 */
class LiveLatencyListener(
    private val httpClient: OkHttpClient,
    private val trackingInfo: WatchTrackingInfo
) : TransferListener, AnalyticsListener {

    private val tag = LiveLatencyListener::class.java.simpleName

    /**
     * Held weakly so the listener does not keep the player alive; it stays null until attachPlayer
     * gets a player, and onMetadata does nothing while it is null.
     */
    private var playerReference: WeakReference<ExoPlayer>? = null
    /**
     * Used as a set of last path segments flagged at transfer start; the value is always 0, and an
     * entry is removed when that segment is queued.
     */
    private val pendingSegments = mutableMapOf<String, Long>()
    /**
     * Pairs of (URI timestamp, download-end UTC millis), oldest first; added in
     * queueChunkForMeasurement and removed in onMetadata.
     */
    private val latencyQueue: Queue<Pair<Long, Long>> = ConcurrentLinkedQueue()
    private var lastMeasurementTime = DateTime(0L)

    @SuppressLint("DefaultLocale")
    private fun parseTimestamp(uri: Uri): Long? {
        val uriString = uri.toString().lowercase()

        val queryParamName = "ts_"
        val tsIndex = uriString.indexOf(queryParamName)
        if (tsIndex < 0) {
            return null
        }

        // Counts every digit after the first "ts_" (matched case-insensitively) and requires
        // exactly 13, so "ts_1234567890123.m4s" gives 1234567890123, while "ts_123" or a 14-digit
        // run gives null.
        val nDigits = uriString.slice(tsIndex + queryParamName.length until uriString.length)
            .takeWhile { it.isDigit() }
            .length
        if (nDigits != 13) {
            return null
        }
        return uriString.slice(tsIndex + queryParamName.length until tsIndex + queryParamName.length + nDigits)
            .toLongOrNull()
    }

    //Avoids calculating latency for audio chunks
    private fun isVideoSegment(source: DataSource?): Boolean {
        if (source?.uri?.lastPathSegment?.contains("audio") == true) {
            return false
        }

        // responseHeaders maps a name to a list of values, so this holds only when one value under
        // the exact key "Content-Type" equals "video/mp4"; the audio check above runs first and
        // wins.
        if (source?.responseHeaders?.get("Content-Type")?.contains("video/mp4") == true) {
            return true
        }

        return false
    }

    /**
     * Only a network transfer whose URI has a valid timestamp and whose last path segment was
     * flagged in onTransferStart is queued. Its flag is cleared so the segment is queued only
     * once.
     */
    fun queueChunkForMeasurement(uri: Uri?, isNetworkTransfer: Boolean) {
        if (!isNetworkTransfer) {
            return
        }
        val ts = uri?.let { parseTimestamp(it) } ?: return

        if (uri.lastPathSegment.isNullOrEmpty() || !pendingSegments.containsKey(uri.lastPathSegment)) {
            return
        }
        //Remove it from the pending segments
        uri.lastPathSegment?.let { pendingSegments.remove(it) }

        //Queue the video segment for measurement
        latencyQueue.add(Pair(ts, DateTime(DateTimeZone.UTC).millis))
        Logger.info(tag, "Video chunk queued for latency measurement with ts: $ts url: $uri completed at: ${DateTime(DateTimeZone.UTC).millis}")
    }

    /**
     * The request is sent asynchronously; both callbacks only log, and the response is closed
     * after use.
     */
    private fun sendLatencyMeasurement(data: LatencyData) {
        // toHttpUrlOrNull gives null if eventPixel is not a valid http(s) URL, and nothing is sent.
        val endpointWithParams = trackingInfo.eventPixel.orEmpty().toHttpUrlOrNull()?.newBuilder()?.apply {
            this.addQueryParameter("event_type", "LIVE_LATENCY")
            this.addQueryParameter("record_start", data.recordStartTS1)
            this.addQueryParameter("record_end", data.recordEndTS2)
            this.addQueryParameter("transcode_start", data.transcodeStartTS3)
            this.addQueryParameter("transcode_end", data.transcodeEndTS4)
            this.addQueryParameter("package_end", data.packageEndTS5)
            this.addQueryParameter("download_end", data.downloadEndTS6.toString())
            this.addQueryParameter("play_start", data.playStartTS7.toString())
            this.addQueryParameter("video_buffer", data.playerBufferDuration.toString())
            this.addQueryParameter("device_time", DateTime(DateTimeZone.UTC).millis.toString())

        }?.build()?.toString() ?: return

        val req = Request.Builder().url(endpointWithParams).build()
        httpClient.newCall(req).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                Logger.info(tag, "Error sending the measure data: ${e.localizedMessage}")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    Logger.info(tag, "Measure data sent correctly: ${call.request().url}")
                } else {
                    Logger.info(tag, "Error sending the measure data: ${response.message}")
                }
                response.close()
            }
        })
    }

    /**
     * Registering as an AnalyticsListener is what makes the player deliver onMetadata; a null
     * player leaves any earlier reference unchanged.
     */
    fun attachPlayer(player: ExoPlayer?) {
        if (player == null) {
            return
        }
        playerReference = WeakReference(player)
        playerReference?.get()?.addAnalyticsListener(this)
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetworkTransfer: Boolean, bytesTransferred: Int) {
        //Do nothing
    }

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {

        if (playerReference == null || latencyQueue.size == 0 || metadata.length().equals(0)) {
            return
        }

        // Play start time and buffered duration are read before parsing, so they reflect the
        // moment the metadata arrived.
        val playStartTs = DateTime(DateTimeZone.UTC).millis
        val playerBufferDuration = playerReference?.get()?.totalBufferedDuration
        // Only the first metadata entry is used, and it must be a non-empty EventMessage. Its
        // bytes are decoded as text, one trailing NUL is dropped, and the rest is split on
        // underscores.
        val ts = when (val entry = metadata[0]) {
            is EventMessage -> {
                if (entry.messageData.size == 0) {
                    return
                }
                String(entry.messageData).let {
                    if (it.last() == '\u0000') {
                        it.dropLast(1)
                    } else it
                }.split("_")
            }
            else -> {
                return
            }
        }

        // At least seven fields are needed, and the seventh must have 13 characters; the first
        // five are sent on as the record, transcode and package timestamps.
        if (ts.size < 7 || ts[6].length != 13) {
            return
        }

        //The timestamp that should have this chunk
        val compareTs = (ts[6].dropLast(2) + "00").toLongOrNull() ?: return
        var queuedItem = latencyQueue.peek()

        // Drop queued chunks older than the received timestamp
        while (queuedItem?.let { compareTs > it.first } == true) {
            latencyQueue.poll()
            queuedItem = latencyQueue.peek()
        }

        // Both branches return unless the head's timestamp equals compareTs exactly. A queued
        // 1234567890100 matches the example above, while a queued 1234567890155 never can, because
        // compareTs always ends in 00.
        if (queuedItem != null && compareTs < queuedItem.first) {
            return
        } else if (queuedItem == null || compareTs != queuedItem.first) {
            return
        }

        //Only measure the chunk matching the queued timestamp
        latencyQueue.poll()

        // downloadEndTS6 comes from the matched queue entry, and playerBufferDuration falls back
        // to 0 when the weak reference no longer yields a player.
        sendLatencyMeasurement(
            LatencyData(
                recordStartTS1 = ts[0],
                recordEndTS2 = ts[1],
                transcodeStartTS3 = ts[2],
                transcodeEndTS4 = ts[3],
                packageEndTS5 = ts[4],
                downloadEndTS6 = queuedItem.second,
                playStartTS7 = playStartTs,
                playerBufferDuration = playerBufferDuration ?: 0
            )
        )

        return
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetworkTransfer: Boolean) {
        queueChunkForMeasurement(dataSpec.uri, isNetworkTransfer)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetworkTransfer: Boolean) {
        //Do nothing
    }

    /**
     * A segment is flagged only when its URI timestamp lies more than latencyMeasurementInterval
     * seconds (0 when null) after the last flagged one. With an interval of 10, a segment 10 s
     * later is skipped and one 11 s later is flagged.
     */
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetworkTransfer: Boolean) {
        if (!isNetworkTransfer) {
            return
        }

        val ts = source.uri?.let { parseTimestamp(it) } ?: return
        val chunkDate = DateTime(ts, DateTimeZone.UTC)
        if (Seconds.secondsBetween(lastMeasurementTime, chunkDate).seconds <= (trackingInfo.latencyMeasurementInterval ?: 0)) {
            return
        }

        if (!isVideoSegment(source)) {
            return
        }

        if (source.uri?.lastPathSegment.isNullOrEmpty()) {
            return
        }

        pendingSegments[source.uri?.lastPathSegment ?: ""] = 0
        source.uri?.lastPathSegment?.let { pendingSegments[it] = 0 }
        // Updated only after the video and name checks pass, so skipped audio segments do not push
        // back the next sample.
        lastMeasurementTime = chunkDate
    }
}
