/*
 * Plays a channel shifted back in time. The channel, the timeshift settings and a start offset
 * decide where the stream begins and which EPG program counts as current. streamStartMillis is
 * fixed at construction from timeOffset and startOffset, and fetchProgramInfoAt asks the EPG
 * repository for the channel's program at a time moved by the settings. Instances come from
 * Factory.create or construct, after which copyWithOffsets returns new ones with a zero start
 * offset. timeshiftSettings is a public var, and each EPG lookup reads its value at call time.
 */
package app.player.source

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import org.joda.time.Duration
import settings.TimeshiftSettings
import io.reactivex.rxjava3.core.Single
import timeshift.TimeshiftCapable
import kotlin.math.max

/**
 * Extends Playable and implements TimeshiftCapable. channel, timeshiftSettings and startOffset are
 * declared as overrides of inherited members.
 */
@StabilityInferred(parameters = 0)
class TimeshiftPlayable(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    startOver: Boolean = true,
    bookmark: Long? = null,
    restartable: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: Duration? = null,
    contentId: String? = null,
    playing: Boolean,
    seekable: Boolean,
    timeOffset: Long = -1,
    override val channel: Channel,
    override var timeshiftSettings: TimeshiftSettings = TimeshiftSettings(),
    live: Boolean,
    trackingInfo: WatchTrackingInfo? = null,
    override val startOffset: Long,
    private val sourceId: String?,
    nielsenTrackerInfo: NielsenTrackerInfo?,
    isEncrypted: Boolean = false,
    val sourceRef: String? = null
) : Playable(
    streamInfo,
    streamType,
    castStreamType,
    startOver,
    bookmark,
    restartable,
    trackingObject,
    startTime,
    timeOffset,
    contentId,
    playing,
    seekable,
    live,
    trackingInfo,
    isEncrypted = isEncrypted,
    nielsenTrackerInfo = nielsenTrackerInfo
),
    TimeshiftCapable {

    private var paused = false

    override val isOnDemand: Boolean
        get() = paused

    /**
     * Sameness is by channel cid only, so two timeshifts of one channel at different offsets count
     * as the same content.
     */
    override fun isSameContent(other: Playable?): Boolean {
        return other is TimeshiftPlayable && channel.cid == other.channel.cid
    }

    override val isAutoPlay: Boolean = true

    /** It starts playing startOffset into the stream, at the time timeOffset (where live was paused). */
    override val streamStartMillis: Long = timeOffset - startOffset

    /**
     * The title is the channel cid, read once at construction.
     */
    override val title: String = channel.cid

    override val channelName: String = "TIMESHIFT"
    /**
     * programId exposes sourceId, and copyWithOffsets passes it back into the sourceId slot.
     */
    override val programId: String? = sourceId

    override fun setSessionId(sessionId: String?) {
        // No session data is sent for this content.
    }

    /**
     * Passes startOffset as 0, so the copy's streamStartMillis equals the new timeOffset. For
     * example, timeOffset 1000000 with startOffset 30000 gives 970000 here, while a copy with the
     * same timeOffset gives 1000000. The copy also resets tracking to Tracking.Screen.PLAYER, sets
     * live to false and receives the same timeshiftSettings reference.
     */
    override fun copyWithOffsets(restartable: Boolean, startOver: Boolean, timeOffset: Long): Playable {
        return TimeshiftPlayable(
            streamInfo,
            streamType,
            castStreamType,
            startOver,
            bookmark,
            restartable,
            Tracking.Screen.PLAYER,
            startTime,
            contentId,
            isPlaying,
            isSeekable,
            timeOffset,
            channel,
            timeshiftSettings,
            false,
            trackingInfo,
            0,
            programId,
            nielsenTrackerInfo,
            isEncrypted,
            sourceRef
        )
    }

    /**
     * Queries the EPG at the shifted time from startTimeMillis. The map widens the result to
     * Single<ProgramBaseInfo>, because a Single of the repository's type is not accepted in its
     * place.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, timeMillis: Long): Single<ProgramBaseInfo> {
        return epgRepository.getProgramInfoAt(channel.cid, startTimeMillis(timeMillis)).map {
            it as ProgramBaseInfo
        }
    }

    /**
     * The watch intent is keyed by channel cid. A null bookmark falls back to the inherited
     * duration, and the fourth argument is fixed at -1.
     */
    override fun createWatchIntentParams(bookmark: Long?): WatchIntentParams =
        TimeshiftWatchIntentParams(
            channel.cid,
            trackingObject,
            bookmark ?: duration,
            -1,
            isStartOver
        )

    // Shifts the later of the requested time and the time offset by the configured timeshift.
    private fun startTimeMillis(timeMillis: Long): Long {
        // A requested time earlier than timeOffset is raised to timeOffset. With the default
        // timeOffset of -1, any non-negative time passes through unchanged.
        val actualStartTime = max(timeMillis, timeOffset)
        val timeShiftSeconds: Int = timeshiftSettings.timeShiftSeconds
        // Multiplying by 1000L does the arithmetic in Long, so large shifts do not overflow Int.
        // For example, timeMillis 5000, timeOffset 8000 and a 30-second shift give 8000 + 30000 =
        // 38000.
        return actualStartTime + timeShiftSeconds * 1000L
    }

    companion object Factory {
        /**
         * Takes every argument explicitly and forwards to construct, which leaves isEncrypted
         * false and sourceRef null.
         */
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            startOver: Boolean,
            bookmark: Long?,
            restartable: Boolean,
            trackingObject: Tracking.TrackingObject?,
            startTime: Duration?,
            playing: Boolean,
            seekable: Boolean,
            timeOffset: Long,
            channel: Channel,
            timeshiftSettings: TimeshiftSettings,
            live: Boolean,
            trackingInfo: WatchTrackingInfo?,
            startOffset: Long,
            sourceId: String?,
            nielsenTrackerInfo: NielsenTrackerInfo?
        ): Playable {
            return construct(
                streamInfo,
                streamType,
                castStreamType,
                startOver,
                bookmark,
                restartable,
                trackingObject,
                startTime,
                playing,
                seekable,
                timeOffset,
                channel,
                timeshiftSettings,
                live,
                trackingInfo,
                startOffset,
                sourceId,
                nielsenTrackerInfo
            )
        }

        /**
         * Supplies the defaults, such as startOver true, timeOffset -1 and a fresh
         * TimeshiftSettings. Named arguments from playing onward map each value onto the
         * constructor parameter of the same name.
         */
        fun construct(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            startOver: Boolean = true,
            bookmark: Long? = null,
            restartable: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            playing: Boolean,
            seekable: Boolean,
            timeOffset: Long = -1,
            channel: Channel,
            timeshiftSettings: TimeshiftSettings = TimeshiftSettings(),
            live: Boolean = false,
            trackingInfo: WatchTrackingInfo? = null,
            startOffset: Long,
            sourceId: String? = null,
            nielsenTrackerInfo: NielsenTrackerInfo?,
            isEncrypted: Boolean = false,
            sourceRef: String? = null
        ): Playable = TimeshiftPlayable(
            streamInfo,
            streamType,
            castStreamType,
            startOver,
            bookmark,
            restartable,
            trackingObject,
            startTime,
            playing = playing,
            seekable = seekable,
            timeOffset = timeOffset,
            channel = channel,
            timeshiftSettings = timeshiftSettings,
            live = live,
            trackingInfo = trackingInfo,
            startOffset = startOffset,
            sourceId = sourceId,
            nielsenTrackerInfo = nielsenTrackerInfo,
            isEncrypted = isEncrypted,
            sourceRef = sourceRef
        )
    }


}
