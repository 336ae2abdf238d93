/*
 * Runs watch intents against a ZapiService2 built as a dynamic proxy, which records every call's
 * method name and arguments and answers with one shared WatchResponse. Each test checks the
 * backend call by name and argument position, then the playable built from the response. A further
 * test builds a TimeshiftSource directly and checks copyWithOffsets. JUnit creates a new instance
 * for each test, so calls holds only the current test's calls.
 */
package com.lanvonex.core.model.watchintent

import app.player.source.TimeshiftPlayable
import app.player.source.TimeshiftSource
import app.player.source.VodTrailerItem
import channel.ChannelData
import com.google.gson.Gson
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.DevicePlaybackCapabilities
import com.lanvonex.playbacksdk.media.StreamProperties
import com.lanvonex.playbacksdk.media.StreamType2
import com.lanvonex.playbacksdk.media.VideoQuality
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import timeshift.TimeshiftLicenceIdCache

class WatchIntentsTest {

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Response shared by all calls: 60 s of pre-padding, a youth-protection time of 90 and a csid.
     */
    private val response = Gson().fromJson(
        """{"stream": {"url": "http://stream", "padding": {"pre": 60, "post": 0}}, "youth_protection_pin_required_at": 90, "csid": "c1"}""",
        WatchResponse::class.java
    )
    private val zapi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ZapiService2::class.java)) { _, method, args ->
        calls += method.name to args.toList()
        Single.just(response)
    } as ZapiService2
    /**
     * DASH and DASH_WIDEVINE serialize to the "dash" and "dash_widevine" arguments checked below.
     */
    private val properties = StreamProperties(VideoQuality.HD, StreamType2.DASH, false, castStreamType = StreamType2.DASH_WIDEVINE)

    private fun capabilities(max: VideoQuality) =
        DevicePlaybackCapabilities(max, setOf(StreamType2.DASH), "vtt", emptyMap(), null, false, null, null, null)

    @Test
    fun timeshiftWatchesTheChannelLiveAndBuildsATimeshiftPlayable() {
        val channel = ChannelData(Channel(1L, "One", "one", false, null, -1, 1, false))
        // Builds the intent on each call so the test can vary the channel's UHD support and the
        // device's maximum quality.
        fun intent(uhd: Boolean, device: VideoQuality) = TimeshiftWatchIntent(
            properties, capabilities(device), false, null, channelData = channel, playWhenReady = true,
            channelHasUhd = uhd, wifiOrBetterString = "1", zapiInterface = zapi, timeshiftRegisteredAtTimeInSecs = 300,
            startPositionInMs = 5000L, timeshiftPlayableFactory = TimeshiftPlayable.Factory, useHttps = "1"
        )
        val playable = intent(true, VideoQuality.UHD).execute().blockingGet() as TimeshiftPlayable
        // single() also fails if executing the intent made more or fewer than one backend call.
        val (name, args) = calls.single()
        assertEquals("watchLive", name)
        assertEquals(listOf<Any?>("one", "dash", null, "1", "dash_widevine"), args.take(5))
        assertEquals("uhd", args[9])
        // The registration time of 300 s is sent as the last argument.
        assertEquals(300, args.last())
        // 90,000 ms matches the response's youth_protection_pin_required_at of 90, in
        // milliseconds.
        assertEquals(90_000L, playable.bookmark)
        // The duration is the intent's startPositionInMs, 5000.
        assertEquals(5000L, playable.duration)
        assertTrue(playable.isEncrypted) // UHD asks for DRM
        assertFalse(playable.isLive)
        assertEquals("one", intent(true, VideoQuality.UHD).getChannelId())

        // A device capped at FHD sends null instead of "uhd" at index 9, even though the channel
        // has UHD.
        intent(true, VideoQuality.FHD).execute().blockingGet()
        assertNull(calls.last().second[9])
    }

    @Test
    fun lpvrTimeshiftSourceCopyKeepsItsPlayingState() {
        // the arguments in the order LpvrTimeshiftWatchIntent gives them: playing, not restartable, not seekable
        val source = TimeshiftSource.Factory(TimeshiftLicenceIdCache()).create(
            StreamInfo(), StreamType.DASH, StreamType.DASH, true, 90_000L, false, null, null, true, false, 5000L,
            Channel(1L, "One", "one", false, null, -1, 1, false), startMillis = 25000L
        )
        assertTrue(source.isPlaying && !source.isRestartable)
        // The copy gets new arguments, yet isPlaying must carry over from the source while the
        // copy stays neither restartable nor seekable.
        val copy = source.copyWithOffsets(false, true, 7000L)
        assertTrue(copy.isPlaying)
        assertFalse(copy.isRestartable || copy.isSeekable)
    }

    @Test
    fun trailerSendsItsIdAndFirstLanguageAndShiftsCastConnectStartByThePrePadding() {
        // Two languages are given so the test can check that only the first, "de", is sent.
        val trailer = VodTrailerInfo("t1", TeasableType.VOD_MOVIE, "T", null, null, listOf("de", "en"), "rakuten_tv")
        val playable = VodTrailerWatchIntent(
            properties, capabilities(VideoQuality.HD), false, Tracking.TrackingSource.VOD, true, trailer, zapi,
            120_000L, VodTrailerItem.Factory(), "1"
        ).execute().blockingGet()
        val (name, args) = calls.single()
        assertEquals("watchVodTrailer", name)
        assertEquals(listOf<Any?>("t1", TeasableType.VOD_MOVIE.serialized, "dash", "dash_widevine"), args.take(4))
        // The device's HD maximum is sent as "hd" at index 12, and the first language at index 13.
        assertEquals("hd", args[12])
        assertEquals("de", args[13])
        // The 120,000 ms start minus the response's 60 s of pre-padding gives 60,000 ms.
        assertEquals(60_000L, playable.duration)
        assertTrue(playable.isOffline)
    }
}
