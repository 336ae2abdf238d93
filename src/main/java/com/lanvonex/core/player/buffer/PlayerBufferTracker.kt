/*
 * Sizes the player buffer from how much rebuffering earlier live sessions had. The tracker is
 * attached to an ExoPlayer as an analytics listener. While attached, it records the live offset
 * when playback first starts, counts buffering events once the player has been ready, and records
 * the end offset on release. release then turns that session into a new segment estimate. The
 * estimate replaces the in-memory video average, is folded into the audio average, and is folded
 * into the persisted average, which is stored back to AppSettings. getBufferMs reads these
 * averages the next time a live buffer is sized.
 */
package com.lanvonex.core.player.buffer

import androidx.annotation.VisibleForTesting
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.AppSettings
import com.lanvonex.core.model.DeviceIdentifier
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Estimates the live buffer size from the buffering observed in previous playback sessions.
 */
class PlayerBufferTracker(
    private val appPrefs: AppSettings,
    private val deviceIdentifier: DeviceIdentifier
) : AnalyticsListener {
    private val tag = PlayerBufferTracker::class.java.simpleName

    /**
     * Loaded from AppSettings the first time it is read, or started as one sample averaging 3
     * segments. It is the only average that outlives this instance.
     */
    val persistedAverage by lazy {
        appPrefs.getBufferData() ?: RunningAverage(1, 3)
    }
    /**
     * In-memory only, so it starts again at 3 segments with one sample for every new tracker.
     */
    private val audioAverage = RunningAverage(average = 3)
    private val videoAverage = RunningAverage(average = 3)

    /**
     * Set on the first READY state. Until then, buffering is treated as startup rather than as
     * rebuffering.
     */
    private var playerReady = false
    private var playerRef: WeakReference<ExoPlayer>? = null

    private var playbackData: PlaybackData? = null

    /**
     * Reused as the output object for Timeline.getPeriod, so looking up the live offset does not
     * allocate a new one each time.
     */
    private var period = Timeline.Period()

    // Weighted estimate in segments, clamped to 3..30
    private fun estimateSegments(video: Double, audio: Double, persisted: Double): Int {
        // The weights sum to 0.99, not 1. For example, on bigscreen with all three averages at 3,
        // this gives 2.97, which toInt truncates to 2 and the clamp raises to 3.
        val estimatedSegments = video * videoAverage.average + audio * audioAverage.average +
            persisted * persistedAverage.average
        return estimatedSegments.toInt().coerceIn(3, 30)
    }

    @VisibleForTesting
    fun getLiveBufferMs(): Int {
        // Bigscreen weights all three averages equally. Other devices favour the latest video
        // estimate: video 30, audio 3 and persisted 3 give 16.5, which becomes 16 segments, or
        // 25600 ms.
        val estimatedSegments = if (isBigscreen()) {
            estimateSegments(0.33, 0.33, 0.33)
        } else {
            estimateSegments(0.5, 0.33, 0.17)
        }
        // One segment lasts 1600 ms
        val bufferMs = estimatedSegments * 1600
        Logger.info(tag, "Buffer: $estimatedSegments segment, $bufferMs ms")
        return bufferMs
    }

    private val bufferForOtherMs get() = 48000

    private val bufferForLocalMs get() = 1600

    fun getBufferMs(bufferedContentType: BufferedContentType): Int {
        return when (bufferedContentType) {
            BufferedContentType.LIVE -> getLiveBufferMs()
            BufferedContentType.LOCAL -> bufferForLocalMs
            BufferedContentType.OTHER -> bufferForOtherMs
        }
    }

    /**
     * Releasing first submits any earlier session and unregisters from the old player before a
     * new, empty PlaybackData is started.
     */
    fun attach(player: ExoPlayer) {
        release()
        playerRef = WeakReference(player).also {
            it.get()?.addAnalyticsListener(this)
        }
        playbackData = PlaybackData()
    }

    /**
     * Returns null when the player is gone or the current window is not live. Otherwise it returns
     * the current position, minus the period's position in the window when the timeline has
     * periods.
     */
    private fun getLiveOffset(): Long? {
        val player = playerRef?.get() ?: return null
        if (player.isCurrentWindowLive) {
            val position = player.currentPosition
            val timeline = player.currentTimeline
            return if (timeline.isEmpty) {
                position
            } else {
                val periodPositionMs = timeline.getPeriod(
                    player.currentPeriodIndex,
                    period
                ).positionInWindowMs
                position - periodPositionMs
            }
        }
        return null
    }

    private fun isBigscreen(): Boolean {
        return deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_BIGSCREEN
    }

    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
        // Only BUFFERING changes the counters. ENDED and other states are ignored.
        when (playbackState) {
            Player.STATE_IDLE -> Logger.debug(tag, "Player idle")
            Player.STATE_READY -> {
                playerReady = true
                Logger.debug(tag, "Player ready")
            }
            Player.STATE_BUFFERING -> onBuffering()
        }
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        super.onIsPlayingChanged(eventTime, isPlaying)
        val player = playerRef?.get() ?: return
        val playbackData = playbackData ?: return
        // Records the offset only on the first switch to playing in a live window. Later pauses
        // and resumes keep the original start.
        if (isPlaying && player.isCurrentWindowLive && playbackData.startupPosition == null) {
            this.playbackData = playbackData.copy(startupPosition = getLiveOffset())
        }
    }

    private fun onBuffering() {
        Logger.debug(tag, "Player buffering")
        val data = playbackData ?: return
        // Buffering before the first READY is startup loading, so it is not counted as an
        // interruption.
        if (!playerReady) return

        this.playbackData = data.copy(bufferingEvents = data.bufferingEvents + 1)
    }

    private fun submitSession() {
        playbackData?.let { data ->
            val end = data.endPosition
            val startPosition = data.startupPosition
            if (startPosition != null && end != null) {
                // Sessions with less than 10 s of live offset between start and end are dropped
                // and leave all averages unchanged.
                if (end - startPosition < 10 * 1000) {
                    Logger.debug(tag, "discarting data because session is too small")
                    return
                }
                // Raise or lower the buffer size according to what happened during the session
                var newBufferSize = videoAverage.average.toDouble()

                // If interruptions happened, increase the buffer size,
                // otherwise lower it
                newBufferSize = if (data.bufferingEvents > 0) {
                    // For example, a video average of 6 becomes 12 when any rebuffering happened,
                    // and 3 otherwise. An average of 3 with no rebuffering gives 1.5, which rounds
                    // to 2 and is clamped back to 3.
                    newBufferSize * 2
                } else {
                    newBufferSize / 2
                }
                // Clip the size to the minimum and maximum needed
                val clippedBufferSize = newBufferSize.roundToInt().coerceIn(3, 30)

                // Submit the new average-buffer-size to the three estimators
                videoAverage.average = clippedBufferSize
                // The video average takes the new value outright, while the audio and persisted
                // averages move only part of the way toward it.
                audioAverage.addSample(clippedBufferSize)
                persistedAverage.addSample(clippedBufferSize)
                // Only the persisted average is written, so only it carries over to a new tracker.
                appPrefs.setBufferData(persistedAverage)
            } else {
                Logger.debug(tag, "discarding data because startup/end not present")
            }
        }
    }

    fun release() {
        playbackData?.let {
            // The end offset must be read while the player reference is still held, because
            // getLiveOffset returns null once playerRef is cleared.
            playbackData = it.copy(endPosition = getLiveOffset())
        }
        playerRef?.get()?.removeAnalyticsListener(this)
        playerRef?.clear()
        playerRef = null
        // Runs before playbackData is nulled, since it reads the session data that was just
        // completed.
        submitSession()
        playerReady = false
        playbackData = null
    }
}
