/*
 * Models time-shifted playback of a channel as a Playable that also implements TimeshiftCapable.
 * Positions reported by the player are turned into absolute EPG times by clamping them to
 * timeOffset and adding the timeshift window start from timeshiftSettings, and the result is
 * looked up in the EpgRepository by channel cid. The Factory reads the DRM licence id from
 * TimeshiftLicenceIdCache once at creation, and copyWithOffsets carries that id into each copy.
 */
package app.player.source

import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import timeshift.TimeshiftLicenceIdCache
import settings.TimeshiftSettings
import timeshift.TimeshiftCapable
import kotlin.math.max

/**
 * timeshiftSettings is a var, so the zero point used by absolutePositionMillis follows whatever
 * settings are assigned later.
 */
class TimeshiftSource constructor(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    startOver: Boolean = true,
    bookmark: Long? = null,
    live: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: org.joda.time.Duration? = null,
    contentId: String? = null,
    restartable: Boolean,
    playable: Boolean,
    duration: Long = -1L,
    override val channel: Channel,
    override var timeshiftSettings: TimeshiftSettings = TimeshiftSettings(),
    adsEnabled: Boolean,
    override val startOffset: Long,
    private val sessionId: String?,
    val licenceId: ByteArray? = null,
) : Playable(
    streamInfo,
    streamType,
    castStreamType,
    startOver,
    bookmark,
    live,
    trackingObject,
    startTime,
    duration,
    contentId,
    restartable,
    playable,
    adsEnabled,
), TimeshiftCapable {

    override val isAutoPlay: Boolean
        get() = false

    override val channelName: String = "TIMESHIFT"

    /**
     * Fixed at construction from channel.cid, which also serves as the content key in
     * isSameContent and in EPG lookups.
     */
    override val title: String = channel.cid

    override val programId: String?
        get() = sessionId

    override fun isSameContent(other: Playable?): Boolean {
        return other is TimeshiftSource && channel.cid == other.channel.cid
    }

    /**
     * Ignored, so programId stays the sessionId passed in.
     */
    override fun setSessionId(sessionId: String?) {
        // do nothing
    }

    override fun copyWithOffsets(live: Boolean, startOver: Boolean, duration: Long): Playable {
        // The copy resets startOffset to 0L, turns ads off and sets tracking to the player screen,
        // while channel, settings, sessionId and licenceId are carried over.
        return TimeshiftSource(
            streamInfo,
            streamType,
            castStreamType,
            startOver,
            bookmark,
            live,
            Tracking.Screen.PLAYER,
            startTime,
            contentId,
            isPlaying,
            isSeekable,
            duration,
            channel,
            timeshiftSettings,
            false,
            0L,
            programId,
            licenceId,
        )
    }

    /**
     * Unlike RecordingSource, timeshift reports itself as on demand.
     */
    override val isOnDemand: Boolean get() {
        return true
    }

    private fun absolutePositionMillis(relativePositionMillis: Long): Long {
        // Converts seconds to milliseconds, so a timeShiftSeconds of 30 gives 30000.
        val relativeZeroPointMillis = timeshiftSettings.timeShiftSeconds * 1000L

        // The position may lie before the start of the timeshift window, so it is clamped
        // to the time offset.
        val fixedPositionMillis = max(relativePositionMillis, timeOffset)

        // With timeShiftSeconds 30, a relative position of 5000 and a timeOffset of 10000, the
        // clamp gives 10000 and the result is 40000.
        return relativeZeroPointMillis + fixedPositionMillis
    }

    override fun fetchProgramInfoAt(
        epgRepository: EpgRepository,
        positionMillis: Long,
    ): io.reactivex.rxjava3.core.Single<ProgramBaseInfo> {
        // The lookup result is cast up to ProgramBaseInfo so that the Single matches the
        // overridden signature.
        return epgRepository.getProgramInfoAt(
            channel.cid,
            absolutePositionMillis(positionMillis)
        ).map { it as ProgramBaseInfo }
    }

    override fun createWatchIntentParams(offset: Long?): WatchIntentParams {
        // A null offset falls back to the duration, and a null bookmark is sent as -1000.
        return LpvrTimeshiftWatchIntentParam(
            channel.cid,
            streamInfo,
            trackingObject,
            offset ?: duration,
            -1,
            bookmark ?: -1000
        )
    }

    class Factory(private val lpvrTimeshiftDrmLicenceIdCache: TimeshiftLicenceIdCache) {

        /**
         * startMillis becomes startOffset, and the licence id is taken from the cache on each call
         * rather than passed by the caller.
         */
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            startOver: Boolean = true,
            bookmark: Long? = null,
            live: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: org.joda.time.Duration? = null,
            restartable: Boolean,
            playable: Boolean,
            duration: Long = -1L,
            channel: Channel,
            timeshiftSettings: TimeshiftSettings = TimeshiftSettings(),
            adsEnabled: Boolean = false,
            startMillis: Long,
            sessionId: String? = null
        ): Playable = TimeshiftSource(
            streamInfo = streamInfo,
            streamType = streamType,
            castStreamType = castStreamType,
            startOver = startOver,
            bookmark = bookmark,
            live = live,
            trackingObject = trackingObject,
            startTime = startTime,
            restartable = restartable,
            playable = playable,
            duration = duration,
            channel = channel,
            timeshiftSettings = timeshiftSettings,
            adsEnabled = adsEnabled,
            startOffset = startMillis,
            sessionId = sessionId,
            licenceId = lpvrTimeshiftDrmLicenceIdCache.licenceId
        )
    }
}
