/*
 * Tests StreamPlayer's load path on a real ExoPlayer under Robolectric, plus three smaller player
 * parts: the bandwidth estimate listener, the playback SDK's composite event listener and the
 * SDK's track selector. streamPlayer wires a new StreamPlayer from real factories and settings.
 * Through hooks it captures the ExoPlayer passed to the telemetry listener and the controls passed
 * to the streaming listener's onSessionChanged. Its AdEventTracker reports to a Tracker that
 * appends to tracked, so ad requests can be read back as analytics events. Each load uses a fresh
 * player and a fresh ReplayPlayable from replay.
 */
package com.lanvonex.core.player

import adsupport.AdTimeRetriever
import adsupport.AdsHelper
import analytics.AnalyticsEvent
import android.content.Context
import android.os.Looper
import android.view.SurfaceView
import android.view.accessibility.CaptioningManager
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.ui.SubtitleView
import app.featureflags.FeatureFlags
import app.player.source.ReplayPlayable
import app.ui.DateFormatter
import app.ui.TimeProvider
import cache.provider.SimpleCacheProvider
import com.google.common.base.Optional
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.AppSettings
import com.lanvonex.core.ChannelSessionCache
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.component.ads.AdSessionRepository
import com.lanvonex.core.component.progress.usecase.PlayableProgressUpdateUseCase
import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.PaddingInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.player.buffer.PlayerBufferTracker
import com.lanvonex.core.player.telemetry.NoOpTelemetryListener
import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.prefs.SettingsPrefs
import com.lanvonex.core.provider.AdIdProvider
import com.lanvonex.core.provider.AdTypeMapper
import com.lanvonex.core.provider.UriBuilderProvider
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.views.Gt12ViewInfo
import connectivity.CacheWarmer
import download.DownloadDataSource
import gt12.Gt12AdMarkersEligibility
import gt12.Gt12FeatureFlag
import io.reactivex.rxjava3.core.Observable
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.PlayerControls
import playback.PlayerView2
import playback.StreamingListener
import ping.PingTimeCalculator
import repository.MediaTrackRepository
import session.ZSessionManager
import tracking.Tracker
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class StreamPlayerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds the events sent to the ad tracker given to AdEventTracker; the first test clears it
     * between its two loads.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val apiClient = ApiClient()
    /**
     * Set by the telemetry hook each time a StreamPlayer attaches its ExoPlayer, so after the
     * second load it holds the newer player.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Set when the streaming listener receives onSessionChanged.
     */
    private var session: PlayerControls? = null

    init {
        // The app's tracker module names the ad tracker that ad events address.
        analytics.events.TrackerRegistry.setAdTrackers(Tracker::class)
    }

    /** Collaborators the load path does not reach: an instance without constructor (interfaces answer defaults). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T = if (type.isInterface) {
        // A proxy must return a value for primitive return types, because null there throws.
        // Boolean, int and long therefore get false, 0 and 0L, and everything else gets null.
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; else -> null }
        } as T
    } else {
        // allocateInstance creates the object without running any constructor, so all its fields
        // stay at their default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    private fun streamPlayer(): StreamPlayer {
        val device = DeviceIdentifier(context)
        val dataSources = MediaDataSourceFactoryProvider(context)
        // The same tenant object goes to both PlayerProvider and StreamPlayer.
        val tenant = unused(DefaultTenantConfig::class.java)
        return StreamPlayer(
            context, ChannelSessionCache(), TrackingDispatcher(emptySet()), StreamStartupTracker(OkHttpClient(), TimeProvider()),
            SettingsPrefs(context, json.GsonFactory()), unused(AppSettings::class.java), CacheWarmer(context),
            PlayerProvider(
                context, PlaybackSdkPlayerFeatureFlag(false), ExoPlayerFactory(context),
                TrackSelectorFactory(context, unused(FeatureFlags::class.java), AdaptiveTrackSelection.Factory(), device),
                RenderersFactoryProvider(context, device), tenant, unused(ZSessionManager::class.java), device,
            ),
            MediaSourceBuilder(
                dataSources,
                object : SimpleCacheProvider {
                    // An absent cache: the builder has no SimpleCache to use.
                    override val simpleCache: Observable<Optional<SimpleCache>> = Observable.just(Optional.absent())
                },
                object : DownloadDataSource {
                    // No download exists for any id.
                    override fun getDownload(id: String): Download? = null
                },
                DrmSessionManagerFactory(dataSources), device,
            ),
            AdsLoaderFactory(context, DateFormatter(context.resources, AndroidOsProvider())), PingTimeCalculator(), UriBuilderProvider(),
            tenant, unused(AdSessionRepository::class.java), LiveLatencyListenerFactory(OkHttpClient()),
            BandwidthEstimateListener(TimeProvider()),
            object : NoOpTelemetryListener() {
                // Only attachPlayer is overridden, to capture the player; the other callbacks keep
                // the no-op base behaviour.
                override fun attachPlayer(player: ExoPlayer, surface: SurfaceView?, trustedPeriodStartSecs: Int) {
                    exoPlayer = player
                }
            },
            PlayerBufferTracker(unused(AppSettings::class.java), device), unused(PlayableProgressUpdateUseCase::class.java),
            AdEventTracker(
                TrackingDispatcher(emptySet()), unused(app.ui.ToastHandler::class.java), apiClient,
                object : Tracker { override fun track(event: AnalyticsEvent) { tracked.add(event) } },
                AdIdProvider().apply { generate() }, AdTypeMapper(), AdTrackingPrefs(context), Gt12AdMarkersEligibility(Gt12FeatureFlag(true)),
            ),
            AdTimeRetriever(), MediaTrackRepository(), unused(Tracker::class.java), Gt12AdMarkersEligibility(Gt12FeatureFlag(true)),
            AdsHelper(), unused(analytics.AnalyticsSink::class.java),
            StreamingConfigurationManager(device, com.lanvonex.playbacksdk.device.DeviceCapabilities(context)),
            PlaybackSdkPlayerFeatureFlag(false), unused(track.selection.TrackSelector2::class.java),
            context.getSystemService(CaptioningManager::class.java),
        ).apply {
            // No surface is given, so video has nowhere to render; the subtitle view and the ad
            // container are the only real views.
            setEventListener(object : PlayerView2 {
                override val surface = null
                override val surfaceView: SurfaceView? = null
                override val textOutput = SubtitleView(context)
                override val videoFormatDebugOutput: PlayerFormatListener? = null
                // Besides storing the controls, the handler answers hashCode and equals itself. A
                // proxy routes those Object methods to the handler too, and null cannot be
                // returned for their primitive results.
                override val streamingListener = Proxy.newProxyInstance(
                    StreamingListener::class.java.classLoader, arrayOf(StreamingListener::class.java),
                ) { proxy, method, args ->
                    when (method.name) {
                        "onSessionChanged" -> session = args[0] as PlayerControls
                        "hashCode" -> return@newProxyInstance 0
                        "equals" -> return@newProxyInstance proxy === args[0]
                    }
                    // All other calls, toString included, return null.
                    null
                } as StreamingListener
                override fun getAdViewGroup() = android.widget.FrameLayout(context)
            })
        }
    }

    private fun replay(): ReplayPlayable {
        val streamInfo = StreamInfo().apply {
            watchUrlList = mutableListOf(WatchUrl("http://127.0.0.1:9/replay.mpd", null, 1))
            // 5 s of pre-padding and no post-padding; load adds the pre-padding to any requested
            // position.
            paddingInfo = PaddingInfo(5, 0)
            // One preroll ad, whose request is tracked as an AD_REQUEST with ad_type "start".
            adInfoList = listOf(AdInfo("preroll", "http://127.0.0.1:9/vast.xml"))
        }
        // The playable is also made ApiClient's current one; that same ApiClient is handed to
        // AdEventTracker.
        return ReplayPlayable(
            streamInfo, StreamType.DASH, unused(Gt12ViewInfo::class.java), StreamType.DASH, false, null, false, null, null, 0,
            null, false, true, unused(ProgramInfo::class.java), false, null, null, true, true, false, null, null,
        ).also { apiClient.currentPlayable = it }
    }

    @Test
    fun loadSeeksPastThePrePaddingAndRequestsThePrerollUnlessPreviewing() {
        val player = streamPlayer()
        // Second argument false means this is not a preview. The 30,000 ms position plus 5,000 ms
        // of pre-padding puts the player at 35,000.
        player.load(replay(), false, true, 30_000, null)

        // The watch position counts from the programme start, after 5 s of pre-padding.
        assertEquals(35_000, exoPlayer!!.currentPosition)
        assertTrue(exoPlayer!!.playWhenReady)
        // The streaming listener received this StreamPlayer as its session controls.
        assertSame(player, session)
        // single also fails if more than one AD_REQUEST was tracked.
        assertEquals("start", tracked.single { it.name == "AD_REQUEST" }.params["ad_type"])

        // A preview plays without its announced ad, from the end of the pre-padding.
        tracked.clear()
        // Preview load with position -1: the start is the 5,000 ms of pre-padding alone.
        streamPlayer().load(replay(), true, false, -1, null)
        assertTrue(tracked.none { it.name == "AD_REQUEST" })
        assertEquals(5_000, exoPlayer!!.currentPosition)
    }

    /** The player's bandwidth listener publishes nothing before its 40th estimate, then their average (all recent, so plain). */
    @Test
    fun fortyBandwidthEstimatesPublishTheirAverage() {
        val listener = BandwidthEstimateListener(TimeProvider())
        val at = AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0)
        // 39 estimates, from 1,000 to 39,000 in steps of 1,000: one short of 40, so the published
        // value stays 0.
        repeat(39) { listener.onBandwidthEstimate(at, 0, 0, 1_000L * (it + 1)) }
        // Idling the main looper runs any update posted there before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, listener.bandwidthFlow.value)

        // The 40th estimate, 40,000, completes the set, and the average of 1,000 to 40,000 is
        // (1,000 + 40,000) / 2 = 20,500.
        listener.onBandwidthEstimate(at, 0, 0, 40_000L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20_500L, listener.bandwidthFlow.value)
    }

    /** The playback SDK player's events reach the analytics plugins through its composite listener: a skippable ad
     * ready, an ad paused (the ended event with its elapsed time) and the session id change; and the player prepared
     * reaches a plain listener. */
    @Test
    fun theSdkPlayersCompositeListenerForwardsReadyEndedAndSessionIdChanges() {
        val composite = com.lanvonex.playbacksdk.CompositeEventListener()
        val got = mutableListOf<Pair<String, Any?>>()
        // The forwarder is built on the composite; the proxy plugin records each method name and
        // its first argument.
        app.analytics.AnalyticsForwarder(composite).addPlugin(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.analytics.AnalyticsPlugin::class.java)) { _, m, args ->
                got += m.name to args?.firstOrNull()
                null
            } as app.analytics.AnalyticsPlugin,
        )
        // A plain PlayerListener that records only onPlayerPrepared.
        composite.addListener(object : com.lanvonex.playbacksdk.PlayerListener {
            override fun onPlaybackError(progress: app.playback.psid.PlaybackProgress) {}
            override fun onPlayerPrepared() { got += "prepared" to null }
        })
        val ready = ad.tracking.AdWithSkippable("psid-1", "ad-1", true)
        val paused = ad.tracking.AdWithElapsed("psid-1", "ad-1", 5_000)

        // Expected mapping: onPlaybackReady to onStreamArgs, onEnded to onStreamEvent, and
        // onSessionIdChanged to onPsidStopped. onPlayerPrepared reaches the plain listener and no
        // plugin method.
        composite.onPlayerPrepared()
        composite.onPlaybackReady(ready)
        composite.onEnded(paused)
        composite.onSessionIdChanged("psid-1")
        // Comparing whole lists also fixes the order of the forwarded calls.
        assertEquals(listOf("prepared" to null, "onStreamArgs" to ready, "onStreamEvent" to paused, "onPsidStopped" to "psid-1"), got)
    }

    /** The playback SDK's track selector applies a choice only to the SDK's player: with no player, or another one,
     * it answers false and records no selection. */
    @Test
    fun theSdkTrackSelectorRefusesAChoiceThatNoSdkPlayerTakes() {
        // A fresh repository with no track selected.
        val tracks = MediaTrackRepository()
        val german = com.lanvonex.core.model.MediaTrack(id = "a1", locale = "de", channelType = "audio/mp4a-latm")
        // A regular ExoPlayer, not the SDK's player; it is released at the end.
        val other = ExoPlayer.Builder(context).build()

        assertFalse(track.selection.HdnTrackSelector().selectTrack(C.TRACK_TYPE_AUDIO, german, null, tracks) { null })
        assertFalse(track.selection.HdnTrackSelector().selectTrack(C.TRACK_TYPE_AUDIO, german, other, tracks) { null })
        // Neither refused call recorded an audio selection.
        assertNull(tracks.getSelectedTrack(C.TRACK_TYPE_AUDIO))
        other.release()
    }
}
