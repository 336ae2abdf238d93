/*
 * Passes one timed chunk through LiveLatencyListener's transfer callbacks, then a latency emsg,
 * and checks that exactly one pixel reaches a MockWebServer. The chunk's URI carries a millisecond
 * timestamp, and the stub DataSource reports it with an mp4 content type. The transfer is reported
 * before the metadata arrives. Fields of the null-terminated, underscore-separated emsg payload
 * appear as query parameters of the pixel, the first as record_start and the fifth as package_end.
 */
package com.lanvonex.core.player

import android.net.Uri
import androidx.media3.common.Metadata
import androidx.media3.common.Timeline
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.metadata.emsg.EventMessage
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveLatencyListenerTest {
    /**
     * One empty response is queued, enough for the single pixel expected.
     */
    private val server = MockWebServer().apply { enqueue(MockResponse()) }
    private val chunk = Uri.parse("https://cdn.invalid/live/video_ts_1700000000000.mp4")

    private val source = object : DataSource {
        override fun addTransferListener(transferListener: TransferListener) {}
        override fun open(dataSpec: DataSpec) = 0L
        override fun read(buffer: ByteArray, offset: Int, length: Int) = 0
        override fun getUri() = chunk
        override fun getResponseHeaders() = mapOf("Content-Type" to listOf("video/mp4"))
        override fun close() {}
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun timedChunkSendsOneLatencyPixel() {
        // The pixel URL is the first WatchTrackingInfo argument; the remaining arguments are null
        // or zero.
        val listener = LiveLatencyListener(OkHttpClient(), WatchTrackingInfo(server.url("/pixel").toString(), null, 0, null, null))
        listener.attachPlayer(ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build())
        listener.onTransferStart(source, DataSpec(chunk), true)
        listener.onTransferEnd(source, DataSpec(chunk), true)

        val emsg = EventMessage("urn:latency", "", 0, 0, "1_2_3_4_5_6_1700000000042\u0000".toByteArray())
        // An all-zero EventTime on an empty timeline, enough to call onMetadata.
        val time = AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0)
        listener.onMetadata(time, Metadata(emsg))

        // takeRequest gives null after 5 s without a request, and the !! then fails the test.
        val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("LIVE_LATENCY", url.queryParameter("event_type"))
        assertEquals("1", url.queryParameter("record_start"))
        assertEquals("5", url.queryParameter("package_end"))
        // The chunk is measured once only.
        listener.onMetadata(time, Metadata(emsg))
        assertEquals(1, server.requestCount)
    }
}
