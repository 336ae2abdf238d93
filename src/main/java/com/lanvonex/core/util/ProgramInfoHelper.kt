package com.lanvonex.core.util

import app.featureflags.FeatureFlags
import channel.ChannelData
import channel.ChannelField
import com.lanvonex.core.R
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordableShow
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.zsessionmanager.model.ZSessionInfo.ZReplayAvailability
import org.joda.time.DateTime
import session.ZSessionManager
import java.util.concurrent.TimeUnit

/**
 * Time and rights rules of programs: whether one runs now, can be replayed, restarted or recorded,
 * judged from its times, its channel and what the session grants.
 */
class ProgramInfoHelper(
    private val zSessionManager: ZSessionManager,
    private val channelField: ChannelField,
    private val featureFlags: FeatureFlags,
) {
    private fun now(): Long = System.currentTimeMillis()

    fun hasStarted(startInMillis: Long): Boolean = startInMillis <= now()

    /** The session lets the account record on its local recorder. */
    fun isLocalRecordingEnabled(): Boolean = zSessionManager.sessionInfo?.isLocalRecordingEligible == true

    fun isFinished(program: ProgramBaseInfo?): Boolean = program != null && program.endInMillis <= now()

    /** Start and end are known: start set and end after it. */
    fun hasTimes(program: ProgramBaseInfo?): Boolean =
        program != null && program.startInMillis > 0 && program.endInMillis > program.startInMillis

    /** Runs now: started and not yet ended. */
    fun isLiveNow(program: ProgramBaseInfo?): Boolean =
        program != null && now() >= program.startInMillis && now() < program.endInMillis

    /** Share of the program already aired, from 0 to 1. */
    fun getElapsedRatio(startInMillis: Long, endInMillis: Long): Float {
        if (endInMillis <= startInMillis) return 0f
        return ((now() - startInMillis).toFloat() / (endInMillis - startInMillis)).coerceIn(0f, 1f)
    }

    fun isSeries(program: RecordableShow?): Boolean = program != null && program.seriesId > 0

    /** The whole series can be recorded: the program allows it and so does the session. */
    fun isSeriesProgram(show: RecordableShow?): Boolean =
        show != null && show.isDalnoVikEligible && zSessionManager.sessionInfo?.isDalnoVikEligible == true

    fun isBlockedByLegal(program: ProgramInfo): Boolean = program.isBlackout

    /** The user may not record at all. */
    fun isLegalRestricted(): Boolean = zSessionManager.sessionInfo?.isRecordingEligible != true

    /**
     * The time lies before the earliest point the session can replay or shift to. A time before the
     * epoch (callers pass a missing recording's start, 0, less a second) names no point and is not blocked.
     */
    fun isBlockedByTimeshift(timeInMillis: Long): Boolean =
        timeInMillis >= 0 && timeInMillis < (zSessionManager.sessionInfo?.replayStartTimeMillis ?: 0L)

    /** The product offers restart at all (possibly after activation or subscription). */
    fun isRestartEnabled(): Boolean =
        (zSessionManager.sessionInfo?.replayAvailability ?: ZReplayAvailability.UNAVAILABLE) != ZReplayAvailability.UNAVAILABLE

    /** The user may restart and replay now. */
    fun isRestartAllowed(): Boolean = zSessionManager.sessionInfo?.isReplayEnabled == true

    /**
     * Replay is possible: the user may replay, the channel offers catch-up, the program has started,
     * is not blacked out and its replay window is still open.
     */
    fun isReplayable(channel: ChannelData?, info: ProgramBaseInfo?): Boolean =
        channel != null && info is ProgramInfo && isRestartAllowed() && channel.isCatchupEnabled &&
            hasStarted(info.startInMillis) && !isBlockedByLegal(info) && now() < info.replayUntilInMillis

    /** A running program can be watched from its beginning on this channel. */
    fun isStartOverAvailable(channel: ChannelData?, program: ProgramInfo?): Boolean =
        channel != null && program != null && isRestartAllowed() && channelField.isRestartable(channel) &&
            isLiveNow(program) && !isBlockedByLegal(program)

    /** Can be watched now: live on an available channel, or as a replay. */
    fun isStreamable(channel: ChannelData?, program: ProgramInfo?): Boolean =
        channel != null && channelField.isAvailable(channel) &&
            (program == null || isLiveNow(program) || isReplayable(channel, program))

    /**
     * The user may record this program on this channel: before it ends, or afterwards while it can
     * still be replayed.
     */
    fun isRecordableProgram(channel: ChannelData?, program: ProgramInfo): Boolean =
        (!isLegalRestricted() || isLocalRecordingEnabled()) && channel != null && channel.isRecordingSupported && program.isRecordingEligible &&
            (!isFinished(program) || isReplayable(channel, program))

    /** The recording has expired; an unknown or unreadable expiry counts as not expired. */
    fun isRecordingUnavailable(recording: RecordingInfo): Boolean {
        val expiration = recording.expiration ?: return false
        return try {
            DateTime.parse(expiration).isBefore(now())
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    companion object {
        /** Plural text telling how many recordings were removed. */
        @JvmField
        val countSnackbarText: Int = R.plurals.recordings_removed

        @JvmStatic
        fun getRuntimeMinutes(program: ProgramBaseInfo?): Int =
            if (program == null) 0 else TimeUnit.MILLISECONDS.toMinutes(program.durationInMillis).toInt()
    }
}
