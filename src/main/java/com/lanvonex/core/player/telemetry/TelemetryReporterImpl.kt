/*
 * Collects player telemetry for one stream at a time and hands it to WorkManager for upload. A
 * playable creates a pending session that gathers watch events. That session becomes the active
 * session only when a player is attached and the session has events and is enabled. From then on,
 * the player's AnalyticsListener callbacks, the ad and playback hooks, connectivity changes and a
 * repeating 20-second status timer append events, each built from a snapshot of player state.
 * Sessions are flushed to TelemetryUploadWorker when the session reports ten or more events, when
 * the timer stops, or when a new playable replaces a pending session that has events. The expected
 * call order is setPlayable, startWatchTracking, attachPlayer, the playback calls, then release.
 */
package com.lanvonex.core.player.telemetry

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecList
import android.media.MediaDrm
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.SurfaceView
import android.view.WindowManager
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.android.coremodule.DispatcherProvider
import com.lanvonex.android.coremodule.WorkManagerProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.TenantConfig
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.provider.VersionProvider
import com.lanvonex.core.util.RxUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import app.ui.TimeProvider
import session.ZSessionManager
import connectivity.CacheWarmer
import app.playback.media.getHdcpLevel
import com.google.gson.Gson
import com.lanvonex.core.player.telemetry.TelemetryPlayable as StreamInfo

/**
 * Acts as the app-facing PlayerTelemetryListener, as the callback target of TelemetrySession and
 * as an ExoPlayer AnalyticsListener, so every event source funnels into the same activeSession
 * field.
 */
class TelemetryReporterImpl(
    private val context: Context,
    private val exoPlayerVersionProvider: VersionProvider,
    private val androidOsProvider: AndroidOsProvider,
    private val deviceIdentifier: DeviceIdentifier,
    private val variant: TenantConfig,
    private val timeProvider: TimeProvider,
    private val workManagerWrapper: WorkManagerProvider,
    private val zSessionManager: ZSessionManager,
    private val connectivityProvider: CacheWarmer
) : PlayerTelemetryListener, TelemetrySession.Listener, AnalyticsListener {

    /**
     * This scope is used only by the DRM probe launched in init.
     */
    private val coroutineScope = CoroutineScope(DispatcherProvider.main)
    /**
     * Log lines appear under the interface's simple name rather than this class's.
     */
    private val tag = PlayerTelemetryListener::class.java.simpleName
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so
     * statusRunnable and its reposts run on that thread.
     */
    private val handler = Handler()
    /**
     * Reused by getPeriod in buildPlayerState, which fills it in place instead of creating a new
     * Period on every snapshot.
     */
    private val period = Timeline.Period()
    /**
     * activeSession receives player, ad and status events; pendingSession holds a session from
     * setPlayable until attachPlayer promotes or drops it.
     */
    private var activeSession: TelemetrySession? = null
    private var pendingSession: TelemetrySession? = null
    /**
     * Weak references keep this reporter from holding the player or surface alive; once the player
     * is collected, buildPlayerState returns null and most events carry no state.
     */
    private var playerRef: WeakReference<ExoPlayer>? = null
    private var surfaceRef: WeakReference<SurfaceView>? = null
    /**
     * Copied into the BufferConfig of every state snapshot.
     */
    private var playerId: Int = 0

    /**
     * Guards against posting statusRunnable twice, and tells a running statusRunnable to stop
     * reposting after stopStatusTimer clears it.
     */
    var isStatusScheduled = false
        private set
    /**
     * Records a status event, then reposts itself STATUS_DELAY later for as long as the flag stays
     * true.
     */
    private val statusRunnable: Runnable = object : Runnable {
        override fun run() {
            sendStatusEvent()
            if (isStatusScheduled) {
                handler.postDelayed(this, STATUS_DELAY)
                Logger.d(tag, "Scheduled next status call")
            }
        }
    }

    private var networkType: String? = null
    /**
     * Filled with MIME types of every codec on Android Q and later, plus the DRM and HDCP strings
     * from collectDrmInfo, and copied into each new session's info.
     */
    private val drmSystems = mutableSetOf<String>()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.forEach { codecInfo ->
                drmSystems.addAll(codecInfo.supportedTypes)
            }
        }
        // Baseline for onNetworkChanged, so that only a real change of type is recorded.
        networkType = getNetworkType()

        // Every connectivity emission re-reads the type; onNetworkChanged ignores emissions that
        // leave the type unchanged.
        RxUtil.safeSubscribe(connectivityProvider.observeConnectivity()) {
            onNetworkChanged()
        }

        // The DRM probe runs asynchronously, so a session started before it finishes gets a
        // drmSystems array without the DRM and HDCP entries.
        coroutineScope.launch {
            val drmInfo = collectDrmInfo()
            drmSystems.addAll(drmInfo)
        }
    }

    /**
     * A null playable returns before anything changes. Otherwise the new pending session and its
     * watch-sent event share one timestamp.
     */
    override fun setPlayable(streamInfo: StreamInfo?) {
        Logger.d(tag, "Watch sent")
        val timestamp = timeProvider.now()
        startNewSession(streamInfo ?: return, timestamp)
        pendingSession?.addWatchSentEvent(timestamp)
    }

    /**
     * Has no effect on the timer until attachPlayer has made an enabled session active.
     */
    override fun startPlayback() {
        Logger.d(tag, "Play pressed")
        activeSession?.addPlayEvent(buildPlayerState())
        startStatusTimer()
    }

    /**
     * Records the same play event as startPlayback but leaves the status timer alone.
     */
    override fun resumePlayback() {
        Logger.d(tag, "Playing")
        activeSession?.addPlayEvent(buildPlayerState())
    }

    override fun stopPlayback() {
        Logger.d(tag, "Stream closed")
        activeSession?.addStreamClosedEvent(buildPlayerState())
    }

    /**
     * Targets pendingSession, not activeSession, so after attachPlayer has consumed the pending
     * session this does nothing.
     */
    override fun endPlayback() {
        pendingSession?.addPlaybackEndEvent()
    }

    /**
     * Must run before attachPlayer, because attachPlayer consumes the pending session and reads
     * its enabled flag and events.
     */
    override fun startWatchTracking(watchTrackingInfo: WatchTrackingInfo?, heartbeatUrl: String?) {
        Logger.d(
            tag,
            "Watch received. Status:${watchTrackingInfo?.telemetryEnabled?.toString()};" +
                    "url:${watchTrackingInfo?.telemetryUrl};"
        )
        pendingSession?.onWatchReceived(
            heartbeatUrl,
            watchTrackingInfo?.telemetryUrl,
            watchTrackingInfo?.telemetryEnabled
        )
    }

    /**
     * There are four outcomes. With no pending session, the current active session is kept. With a
     * pending session that has no events, that session is discarded and the active one is kept.
     * With a disabled session, the timer stops, which flushes the previous active session, and the
     * active session is cleared. Otherwise the session is promoted, this reporter is registered on
     * the player, and the timer starts.
     */
    override fun attachPlayer(
        player: ExoPlayer,
        surface: SurfaceView?,
        id: Int
    ) {
        Logger.d(tag, "Set player")
        playerId = id

        // The old player is detached first, so it stops feeding events even if the method returns
        // early below.
        playerRef?.get()?.let {
            detachPlayer()
        }

        val session = pendingSession ?: return
        // Cleared before any branch, so a pending session can be promoted at most once.
        pendingSession = null
        val isValidSession = session.hasEvents
        if (!isValidSession) {
            Logger.d(tag, "New Session / Watch events not received. Session resumed?")
            return
        }

        val isTelemetryResumed = session.isEnabled
        if (!isTelemetryResumed) {
            Logger.d(tag, "Telemetry data not enabled for this session.")
            // Runs while activeSession still refers to the previous session, so that session's
            // events are flushed before it is dropped.
            stopStatusTimer()
            activeSession = null
            return
        }
        // Lets the session call onSessionDataAvailable as events accumulate.
        session.setListener(this)
        activeSession = session

        playerRef = WeakReference(player)
        playerRef?.get()?.addAnalyticsListener(this)

        surface?.let {
            surfaceRef = WeakReference(it)
        }
        startStatusTimer()
    }

    /**
     * The first status event fires STATUS_DELAY after this call, not immediately; repeated calls
     * while scheduled are ignored.
     */
    private fun startStatusTimer() {
        activeSession?.takeIf { it.isEnabled }?.let {
            if (!isStatusScheduled) {
                isStatusScheduled = true
                handler.postDelayed(statusRunnable, STATUS_DELAY)
            }
        }
    }

    private fun stopStatusTimer() {
        isStatusScheduled = false
        // Passing null removes every callback and message on this handler, not only
        // statusRunnable.
        handler.removeCallbacksAndMessages(null)
        
        // Stopping the timer doubles as a flush point for whatever the active session holds.
        activeSession?.takeIf { it.hasEvents }?.let { sendTelemetryData(it) }
    }

    /**
     * Checks run in order, so a connection reporting both Ethernet and Wi-Fi is labelled ETHERNET.
     */
    private fun getNetworkType(): String? {
        return when {
            !connectivityProvider.isConnected -> "NONE"
            connectivityProvider.isEthernet() -> "ETHERNET"
            connectivityProvider.isWifi() -> "WIFI"
            connectivityProvider.isCellular() -> "CELLULAR"
            else -> null // unknown
        }
    }

    private fun detachPlayer() {
        val analyticsListener = playerRef?.get()
        analyticsListener?.removeAnalyticsListener(this)
        playerRef?.clear()
        playerRef = null
        surfaceRef?.clear()
        surfaceRef = null
    }

    /**
     * Batching threshold: for example, the ninth event triggers no upload, but the tenth and every
     * later one do.
     */
    override fun onSessionDataAvailable(session: TelemetrySession) {
        if (session.eventCount >= 10) {
            sendTelemetryData(session)
        }
    }

    /**
     * Returns without sending when the session is disabled, has no tracking URL or has no events;
     * otherwise it serialises the events with Gson into WorkManager input data.
     */
    private fun sendTelemetryData(session: TelemetrySession) {
        if (!session.isEnabled) {
            Logger.d(tag, "Telemetry data not sent because it's disabled.")
            return
        }

        val trackingUrl = session.trackingUrl
        if (trackingUrl.isNullOrEmpty()) {
            Logger.d(tag, "Telemetry data not sent, empty telemetry url")
            return
        }

        val data = session.eventsData
        if (data.events.isEmpty()) {
            Logger.d(tag, "Telemetry data not sent, no events recorded")
            return
        }

        // An IllegalStateException is taken to mean the serialized payload is too large for
        // WorkManager input data; in that case, or on any other failure, the events are not
        // uploaded.
        val workData = try {
            workDataOf(
                "events_data_serialized" to Gson().toJson(data),
                "tracking_url" to trackingUrl
            )
        } catch (e: IllegalStateException) {
            Logger.w(
                tag,
                "Message data too big to be serialized. Number of events: ${data.events.size}"
            )
            null
        } catch (e: Exception) {
            Logger.e(tag, "Error creating workData. Data lost. Error: ${e.message}", e)
            null
        }

        // The upload waits until some network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        if (workData != null) {
            // Failed uploads are retried with a linear backoff starting from 10 000 ms.
            val work = OneTimeWorkRequest.Builder(TelemetryUploadWorker::class.java)
                .setConstraints(constraints)
                .setInputData(workData)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .build()

            workManagerWrapper.workManager.enqueue(work)
        }
        Logger.d(
            tag,
            "Data send job scheduled in WorkManager. ${data.events.size} events sent"
        )
    }

    /**
     * Like the other ad hooks below, this is dropped silently when no session is active.
     */
    override fun recordEvent(eventData: String?, timestamp: Long?) {
        Logger.d(tag, "Add Ad skipped event")
        activeSession?.addAdSkippedEvent(eventData, timestamp)
    }

    /**
     * The arguments are passed unchanged to the session's addAdPlayingEvent.
     */
    override fun reportBuffering(
        sourceUrl: String?,
        sourceType: String,
        playbackPosition: Long,
        pauzed: Int,
        truePauseTimeoutMs: Int
    ) {
        Logger.d(tag, "Add Ad playing event")
        activeSession?.addAdPlayingEvent(
            sourceUrl,
            sourceType,
            playbackPosition,
            pauzed,
            truePauseTimeoutMs
        )
    }

    override fun reportDuration(duration: String?, timestamp: Long) {
        Logger.d(tag, "Add Ad loaded event")
        activeSession?.addAdLoadedEvent(duration, timestamp)
    }

    override fun startSession(eventData: String?) {
        Logger.d(tag, "Add Ad ended event")
        activeSession?.addAdEndedEvent(eventData)
    }

    override fun reportState(action: String?, paused: Boolean) {
        Logger.d(tag, "Add Ad Break skipped event")
        activeSession?.addAdBreakSkippedEvent(action, paused)
    }

    override fun reportError(
        error: String,
        message: String?
    ) {
        Logger.d(tag, "Add Ad error event")
        activeSession?.addAdErrorEvent(
            error,
            message
        )
    }

    override fun onAdBreakEnded() {
        Logger.d(tag, "Add Ad break ended event")
        activeSession?.addAdBreakEndedEvent()
    }

    override fun onAdBreakStarted() {
        Logger.d(tag, "Add Ad break started event")
        activeSession?.addAdBreakStartedEvent()
    }

    /**
     * The final flush happens through stopStatusTimer before the player is detached;
     * pendingSession is left as it is.
     */
    override fun release() {
        stopStatusTimer()
        detachPlayer()
        activeSession = null
    }

    /**
     * Reports at most once per session, and only for DASH manifests with at least one period,
     * using the first period's track descriptions.
     */
    private fun reportManifestPeriod() {
        val session = activeSession ?: return
        if (session.isManifestReported) return

        val player = playerRef?.get() ?: return
        val manifest = player.currentManifest ?: return

        val dashManifest = (manifest as? DashManifest) ?: return
        if (dashManifest.periodCount == 0) return

        // Despite its name, this holds the manifest's first Period.
        val timeline = dashManifest.getPeriod(0)
        session.addManifestEvent(timeline.getTrackDescriptions(), buildPlayerState())
    }

    /**
     * For example, going from WIFI to NONE records one event; a repeated WIFI emission records
     * none.
     */
    private fun onNetworkChanged() {
        val currentNetworkType = getNetworkType()
        if (currentNetworkType != networkType) {
            networkType = currentNetworkType
            Logger.d(tag, "Network changed to: $networkType")
            activeSession?.addNetworkChangedEvent(networkType, buildPlayerState())
        }
    }

    /**
     * From Android R it uses the current window bounds; before that it uses the real metrics of
     * the first display. It returns null when no display service or display is available.
     */
    private fun getScreenSize(): Size? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
            val bounds = windowMetrics.bounds
            Size(bounds.width(), bounds.height())
        } else {
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
            val display = displayManager?.displays?.firstOrNull()
            display?.let {
                val metrics = DisplayMetrics()
                it.getRealMetrics(metrics)
                Size(metrics.widthPixels, metrics.heightPixels)
            }
        }
    }

    /**
     * Returns null when the player reference is gone. Otherwise it gathers play state, content
     * type, buffered length, video bitrate and stream position, together with surface size, screen
     * size and playerId.
     */
    private fun buildPlayerState(): StatusData? {
        val player = playerRef?.get() ?: return null

        // Holds the video bitrate, with -1 when there is no video format.
        val size = player.videoFormat?.bitrate ?: -1
        // Ad playback counts as PLAYING even when isPlaying is false.
        val playTime = if (player.isPlaying || player.isPlayingAd) {
            "PLAYING"
        } else {
            "PAUSED"
        }
        val contentType = if (player.isPlayingAd) {
            "ADS"
        } else {
            "CONTENT"
        }

        // Content position is made relative to the current period. For example, a currentPosition
        // of 30 000 ms with the period starting 10 000 ms into the window gives 20 000. Ads and
        // empty timelines use the raw position.
        val streamPosition = if (player.isPlayingAd) {
            player.currentPosition
        } else {
            val timeline = player.currentTimeline
            if (timeline.isEmpty) {
                player.currentPosition
            } else {
                player.currentPosition - timeline.getPeriod(player.currentPeriodIndex, period).positionInWindowMs
            }
        }

        val bufferMs = player.totalBufferedDuration
        // Clamps the Long buffer duration so that the Int field cannot overflow.
        val bufferLength = if (bufferMs > Int.MAX_VALUE) Int.MAX_VALUE else bufferMs.toInt()

        val playbackInfo = PlaybackInfo(
            playTime,
            contentType,
            bufferLength,
            size,
            streamPosition
        )

        // Null when no surface was attached or it has been collected, in which case playerSize is
        // null.
        val playerWidth = surfaceRef?.get()?.width
        val playerHeight = surfaceRef?.get()?.height
        val playerSize = if (playerWidth != null && playerHeight != null) {
            Size(playerWidth, playerHeight)
        } else {
            null
        }
        return StatusData(
            playbackInfo,
            playerSize,
            getScreenSize(),
            BufferConfig(
                false,
                playerId
            )
        )
    }

    /**
     * Called by statusRunnable; the timestamp is taken before the snapshot, and no event is added
     * when the player is gone.
     */
    fun sendStatusEvent() {
        Logger.d(tag, "Add status event")
        val timestamp = timeProvider.now()
        val statusData = buildPlayerState()

        if (statusData != null) {
            activeSession?.addStatusEvent(statusData, timestamp)
        }
    }

    /**
     * When error is null, the code is an empty string and the text is "unknown".
     */
    override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
        super.onPlayerErrorChanged(eventTime, error)
        Logger.d(tag, "Player error")
        val errorString = error?.let {
            "${it.errorCodeName} - ${it.message}"
        } ?: "unknown"
        activeSession?.addErrorEvent(error?.errorCode?.toString() ?: "", errorString, buildPlayerState())
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        super.onVolumeChanged(eventTime, volume)
        activeSession?.addVolumeChangedEvent(buildPlayerState())
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
        Logger.d(tag, "Video format changed, bitrate: ${format.bitrate}")
        activeSession?.addVideoFormatChangedEvent(buildPlayerState())
    }

    /**
     * An audio event is added only when a selected audio format is found, but the subtitles event
     * is always added, with null language and codecs when no text track is selected.
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        super.onTracksChanged(eventTime, tracks)
        val state = buildPlayerState()

        val audioFormat = TelemetryUtils.findSelectedFormat(C.TRACK_TYPE_AUDIO, tracks)
        if (audioFormat != null) {
            activeSession?.addAudioChangedEvent(audioFormat.language, audioFormat.codecs, state)
        }

        val subtitlesFormat = TelemetryUtils.findSelectedFormat(C.TRACK_TYPE_TEXT, tracks)
        activeSession?.addSubtitlesChangedEvent(subtitlesFormat?.language, subtitlesFormat?.codecs, state)
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
        Logger.d(tag, "Dropped Video Frames")
        activeSession?.addDroppedFramesEvent(droppedFrames, elapsedMs, buildPlayerState())
    }

    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        super.onSeekStarted(eventTime)
        Logger.d(tag, "Seeking")
        activeSession?.addSeekingEvent(buildPlayerState())
    }

    /**
     * Only seek-caused jumps are recorded; other discontinuity reasons are ignored.
     */
    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Logger.d(tag, "Seeked")
            activeSession?.addSeekedEvent(buildPlayerState())
        }
    }

    /**
     * Only the transition into playing is recorded; pauses come from onPause.
     */
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        super.onIsPlayingChanged(eventTime, isPlaying)
        if (isPlaying) {
            Logger.d(tag, "Playing")
            activeSession?.addPlayingEvent(buildPlayerState())
        }
    }

    /**
     * Stopping the timer also flushes the session, and the timer starts again only through
     * startPlayback or attachPlayer.
     */
    override fun onPause() {
        Logger.d(tag, "Pause pressed")
        activeSession?.addPauseEvent(buildPlayerState())
        stopStatusTimer()
    }

    /**
     * STATE_IDLE is ignored. Each READY also attempts the manifest report, which records at most
     * once per session.
     */
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, state: Int) {
        super.onPlayerStateChanged(eventTime, playWhenReady, state)
        when (state) {
            Player.STATE_BUFFERING -> {
                Logger.d(tag, "Player buffering")
                activeSession?.addBufferingEvent(buildPlayerState())
            }
            Player.STATE_READY -> {
                Logger.d(tag, "Player ready")
                activeSession?.addReadyEvent(buildPlayerState())
                reportManifestPeriod()
            }
            Player.STATE_ENDED -> {
                Logger.d(tag, "Media ended")
                activeSession?.addEndedEvent(buildPlayerState())
            }
        }
    }

    /**
     * A previous pending session that has events is flushed first, then replaced.
     */
    private fun startNewSession(streamInfo: StreamInfo, time: Long) {
        Logger.d(tag, "New Session ${streamInfo.streamId}")

        val currentPendingSession = pendingSession
        if (currentPendingSession != null && currentPendingSession.hasEvents) {
            Logger.d(tag, "Preview data has events... sending them before starting a new session")
            sendTelemetryData(currentPendingSession)
        }
        pendingSession = TelemetrySession(time)

        // Session info is set only when a user session id exists; otherwise the session carries
        // events without it.
        val userSession = zSessionManager.sessionInfo
        val sessionId = userSession?.sessionId
        // With brand "Acme" and model "X1" this gives "Acme X1"; with an empty or null brand it
        // gives just "X1".
        val deviceBrand = if (deviceIdentifier.deviceBrand.isNullOrEmpty()) "" else "${deviceIdentifier.deviceBrand} "
        val deviceModel = "${deviceBrand}${deviceIdentifier.deviceModel}"

        if (sessionId != null) {
            // Integer.parseInt throws NumberFormatException if variantId is not a decimal integer.
            // The network type is read fresh here rather than taken from the cached field.
            pendingSession?.setSessionInfo(
                variant.version,
                Integer.parseInt(variant.variantId),
                exoPlayerVersionProvider.version,
                deviceIdentifier.deviceIdentifier,
                androidOsProvider.sdkInt().toString(),
                sessionId,
                deviceModel,
                streamInfo.streamId.toString(),
                streamInfo.channelId,
                streamInfo.streamType.toString(),
                drmSystems.toTypedArray(),
                getNetworkType(),
                streamInfo.abrType,
                streamInfo.abrQuality,
                time
            )

            Logger.d(tag, "New session psid: ${pendingSession?.psid}")
        }
    }

    /**
     * For Widevine and PlayReady, when the scheme is supported, it opens a MediaDrm and records
     * "drm/" followed by the description (or the scheme name when the description is empty),
     * version and securityLevel, separated by semicolons. A failure skips only that scheme, and
     * each MediaDrm is released in a finally block.
     */
    private fun collectDrmInfo(): Set<String> {
        val drmInfo = mutableSetOf<String>()
        mapOf(
            C.WIDEVINE_UUID to "Widevine",
            C.PLAYREADY_UUID to "Playready"
        ).entries.forEach {
            try {
                if (MediaDrm.isCryptoSchemeSupported(it.key)) {
                    val loader = MediaDrm(it.key)
                    try {
                    val securityLevel = loader.description.takeIf { level -> level.isNotEmpty() } ?: it.value
                    val maxSessions = loader.version
                    val supportsEme = loader.securityLevel

                    drmInfo.add("drm/$securityLevel;$maxSessions;$supportsEme")
                    } finally {
                        loader.release()
                    }
                }
            } catch (e: Exception) {
                Logger.d(tag, "Error getting DRM info for ${it.value}")
            }
        }
        // Try to get hdcp info separately
        try {
            // Probed separately so that a failure here keeps the DRM entries already collected; it
            // records both HDCP labels as "hdcp/<getHdcpLevel label>;<hdcpLevel label>".
            val loader = MediaDrm(C.WIDEVINE_UUID)
            try {
            val getRequiredSecurityLevel = loader.hdcpLevel.label
            val getHdcpLevel = loader.getHdcpLevel().label

            drmInfo.add("hdcp/$getHdcpLevel;$getRequiredSecurityLevel")
            } finally {
                loader.release()
            }
        } catch (e: Exception) {
            Logger.d(tag, "Error getting HDCP information")
        }
        return drmInfo
    }

    companion object {

        // Status call delay (ms)
        private const val STATUS_DELAY = 1000L * 20
    }
}
