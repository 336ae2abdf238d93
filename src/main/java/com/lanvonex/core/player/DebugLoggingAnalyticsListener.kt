/*
 * Turns Media3 player analytics callbacks into debug log lines, and does not change how the player
 * behaves. Most callbacks prefix their message with the time since this listener was created,
 * formatted by the shared ElapsedTimeFormatter as seconds with two decimals. Error callbacks go to
 * the error or warning log, and they pass the exception along where one is given. The timeline and
 * metadata callbacks write several lines, framed by an opening and a closing line. Timeline walks
 * reuse one Period and one Window object instead of allocating new ones for each entry.
 */
package com.lanvonex.core.player

import android.annotation.SuppressLint
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import com.lanvonex.android.coremodule.Logger
import java.io.IOException
import java.util.Locale

/**
 * Logs events from [Player] to help with general debugging.
 */
class DebugLoggingAnalyticsListener : AnalyticsListener {

    /**
     * Created together with the listener, so every elapsed time is measured from construction and
     * not from the start of playback or from eventTime. For example, a callback arriving 65432 ms
     * after construction is logged as "65.43".
     */
    private val timeFormatter = ElapsedTimeFormatter()
    /**
     * A scratch object that getPeriod overwrites for each index. Its contents are only meaningful
     * inside a single onTimelineChanged pass.
     */
    private val period = Timeline.Period()
    private val window = Timeline.Window()

    /**
     * Reduces the player state int to a one-letter code so that state lines stay short. Any value
     * outside the four known states is logged as "?".
     */
    private fun playbackStateName(playbackState: Int): String {
        return when (playbackState) {
            Player.STATE_BUFFERING -> "B"
            Player.STATE_ENDED -> "E"
            Player.STATE_IDLE -> "I"
            Player.STATE_READY -> "R"
            else -> "?"
        }
    }

    /**
     * String.format here uses the device's default locale, which the lint suppression allows. This
     * matters only for the %d id of event messages, because every other field is a string.
     */
    @SuppressLint("DefaultLocale")
    private fun logMetadata(metadata: Metadata?, prefix: String) {
        // A null Metadata produces no lines. Callers still write their own opening and closing
        // brackets.
        if (metadata == null) return
        for (i in 0 until metadata.length()) {
            // The when statement takes the first matching branch. Entries that are neither ID3
            // frames nor event messages fall into the empty else branch and are skipped without a
            // log line.
            when (val entry = metadata[i]) {
                is TextInformationFrame -> {
                    Logger.debug(
                        TAG, prefix + String.format("%s: value=%s", entry.id, entry.value)
                    )
                }
                is UrlLinkFrame -> {
                    Logger.debug(
                        TAG, prefix + String.format("%s: url=%s", entry.id, entry.url)
                    )
                }
                is PrivFrame -> {
                    Logger.debug(
                        TAG, prefix + String.format("%s: owner=%s", entry.id, entry.owner)
                    )
                }
                is GeobFrame -> {
                    Logger.debug(
                        TAG,
                        prefix + String.format(
                            "%s: mimeType=%s, filename=%s, description=%s",
                            entry.id,
                            entry.mimeType,
                            entry.filename,
                            entry.description
                        )
                    )
                }
                is ApicFrame -> {
                    Logger.debug(
                        TAG,
                        prefix + String.format(
                            "%s: mimeType=%s, description=%s",
                            entry.id, entry.mimeType, entry.description
                        )
                    )
                }
                is CommentFrame -> {
                    Logger.debug(
                        TAG,
                        prefix + String.format(
                            "%s: language=%s, description=%s",
                            entry.id,
                            entry.language,
                            entry.description
                        )
                    )
                }
                is Id3Frame -> {
                    // This branch must stay after the specific frame types, because they are also
                    // Id3Frame instances. If it were moved above them, they would log only their
                    // id.
                    Logger.debug(TAG, prefix + String.format("%s", entry.id))
                }
                is EventMessage -> {
                    Logger.debug(
                        TAG,
                        prefix + String.format(
                            "EMSG: scheme=%s, id=%d, value=%s",
                            entry.schemeIdUri,
                            entry.id,
                            entry.value
                        )
                    )
                }
                else -> { /* do nothing */
                }
            }
        }
    }

    /**
     * The initialization timestamp and duration arguments are ignored. Only the decoder name is
     * logged, next to the listener's own elapsed time.
     */
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        Logger.debug(
            TAG,
            "audioDecoderInitialized [" + timeFormatter.formatElapsed() + ", " + decoderName + "]"
        )
    }

    override fun onAudioDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
        Logger.debug(TAG, "audioDisabled [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onAudioEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
        Logger.debug(TAG, "audioEnabled [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onAudioInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        Logger.debug(
            TAG,
            "audioFormatChanged [" + timeFormatter.formatElapsed() + ", " + Format.toLogString(format) + "]"
        )
    }

    override fun onAudioSessionIdChanged(eventTime: EventTime, sessionId: Int) {
        // This line carries no elapsed-time prefix, unlike most others.
        Logger.debug(TAG, "audioSessionId [$sessionId]")
    }

    override fun onAudioUnderrun(
        eventTime: EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        // An underrun is logged as a warning tagged internalError, with the buffer size, the
        // buffer duration in ms and the ms since the sink was last fed, in that order.
        Logger.warning(
            TAG,
            "internalError [" + timeFormatter.formatElapsed() + ", onAudioSinkUnderrun [" + bufferSize + ", " + bufferSizeMs + ", " + elapsedSinceLastFeedMs + "]]"
        )
    }

    override fun onDrmKeysLoaded(eventTime: EventTime) {
        Logger.debug(TAG, "drmKeysLoaded [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onDrmKeysRemoved(eventTime: EventTime) {
        Logger.debug(TAG, "drmKeysRemoved [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onDrmKeysRestored(eventTime: EventTime) {
        Logger.debug(TAG, "drmKeysRestored [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {
        // The exception goes in as the throwable argument, so only a fixed label appears in the
        // message text.
        Logger.error(
            TAG,
            "internalError [" + timeFormatter.formatElapsed() + ", " + "drmSessionManagerError" + "]",
            error
        )
    }

    /**
     * The elapsedMs argument is not logged, so the count cannot be turned into a rate from this
     * line alone.
     */
    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
        Logger.debug(
            TAG,
            "droppedFrames [" + timeFormatter.formatElapsed() + ", " + droppedFrames + "]"
        )
    }

    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // wasCanceled and the load details are not logged, so canceled and failed loads produce
        // the same line.
        Logger.error(
            TAG,
            "internalError [" + timeFormatter.formatElapsed() + ", " + "loadError" + "]",
            error
        )
    }

    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {
        // The opening and closing brackets surround the entries, and the two-space prefix indents
        // each entry between them.
        Logger.debug(TAG, "onMetadata [")
        logMetadata(metadata, "  ")
        Logger.debug(TAG, "]")
    }

    override fun onPlaybackParametersChanged(
        eventTime: EventTime,
        playbackParameters: PlaybackParameters
    ) {
        // Locale.US fixes the decimal separator to a dot, so a speed of 1.5 logs as "speed=1.50"
        // on any device.
        val params = String.format(
            Locale.US,
            "[speed=%.2f, pitch=%.2f]",
            playbackParameters.speed,
            playbackParameters.pitch
        )
        Logger.debug(TAG, "playbackParameters $params")
    }


    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {
        // The interface's default behaviour runs before the error is logged with its stack.
        super.onPlayerError(eventTime, error)
        Logger.error(TAG, "playerFailed [" + timeFormatter.formatElapsed() + "]", error)
    }

    override fun onPlayerStateChanged(
        eventTime: EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // Both playWhenReady and the one-letter state are logged, for example "state [3.20, true,
        // R]".
        Logger.debug(
            TAG,
            "state [" + timeFormatter.formatElapsed() + ", " + playWhenReady + ", " + playbackStateName(
                playbackState
            ) + "]"
        )
    }

    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only seek-caused discontinuities produce a line here. All other reasons are dropped.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Logger.debug(TAG, "onSeekProcessed")
        }
    }

    override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) {
        // The new repeat mode value is not included in the message.
        Logger.debug(TAG, "onRepeatModeChanged()")
    }

    override fun onTimelineChanged(eventTime: EventTime, reason: Int) {
        // The timeline is read from the event and not from a player, so it reflects the state at
        // the time the event was raised.
        val timeline = eventTime.timeline
        val periodCount = timeline.periodCount
        val windowCount = timeline.windowCount
        // This opening bracket is closed by the final "]" line once both loops have finished.
        Logger.debug(TAG, "sourceInfo [periodCount=$periodCount, windowCount=$windowCount")
        var i = 0
        // The loop prints at most MAX_TIMELINE_ITEM_LINES periods. With 5 periods it logs indices
        // 0 to 2 and then a single "  ..." line.
        while (i < kotlin.math.min(periodCount, MAX_TIMELINE_ITEM_LINES)) {
            timeline.getPeriod(i, period)
            Logger.debug(
                TAG,
                "  period [" + timeFormatter.formatDuration(period.durationMs) + "]"
            )
            i++
        }
        if (periodCount > MAX_TIMELINE_ITEM_LINES) {
            Logger.debug(TAG, "  ...")
        }
        i = 0
        while (i < kotlin.math.min(windowCount, MAX_TIMELINE_ITEM_LINES)) {
            timeline.getWindow(i, window)
            // An unknown duration (C.TIME_UNSET) prints as "?" instead of a number.
            val windowDurationMs = timeFormatter.formatDuration(window.durationMs)
            Logger.debug(
                TAG,
                "  window [" + windowDurationMs + ", " + window.isSeekable + ", " + window.isDynamic + "]"
            )
            i++
        }
        if (windowCount > MAX_TIMELINE_ITEM_LINES) {
            Logger.debug(TAG, "  ...")
        }
        Logger.debug(TAG, "]")
    }

    override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) {
        // groupId is only the position in tracks.groups and not an identifier that stays the same
        // across track changes.
        for (groupId in 0..<tracks.groups.size) {
            val trackGroup = tracks.groups[groupId]
            Logger.debug(
                TAG,
                "Group: $groupId IsAdaptiveSupported: ${trackGroup.isAdaptiveSupported} Type: ${trackGroup.type}"
            )
            // Formats are read from the underlying media track group, using the same index as the
            // support lookup.
            val mediaGroup = trackGroup.mediaTrackGroup

            for (i in 0..<trackGroup.length) {
                val format = mediaGroup.getFormat(i)
                // The raw support int is compared against one fixed value, so every other support
                // level logs false.
                val suported = trackGroup.getTrackSupport(i) == 0b100
                Logger.debug(
                    TAG,
                    "Track: $i Format: ${Format.toLogString(format)} Suported: $suported"
                )
            }
        }
    }

    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        Logger.debug(
            TAG,
            "videoDecoderInitialized [" + timeFormatter.formatElapsed() + ", " + decoderName + "]"
        )
    }

    override fun onVideoDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
        Logger.debug(TAG, "videoDisabled [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onVideoEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) {
        Logger.debug(TAG, "videoEnabled [" + timeFormatter.formatElapsed() + "]")
    }

    override fun onVideoInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        Logger.debug(
            TAG,
            "videoFormatChanged [" + timeFormatter.formatElapsed() + ", " + Format.toLogString(format) + "]"
        )
    }

    /**
     * This overload logs every discontinuity regardless of its reason, unlike the four-argument
     * overload, which logs only seeks.
     */
    override fun onPositionDiscontinuity(eventTime: EventTime, reason: Int) {
        Logger.debug(
            tag = TAG,
            message = "onPositionDiscontinuity",
        )
    }

    private companion object {
        private const val TAG = "DebugLoggingAnalyticsListener"
        /**
         * This limit applies separately to periods and to windows, so one timeline change logs at
         * most three lines of each.
         */
        private const val MAX_TIMELINE_ITEM_LINES = 3
    }
}
