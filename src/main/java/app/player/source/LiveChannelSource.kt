/*
 * Describes a live TV channel as a Playable. The constructor forwards stream, tracking, offset and
 * state flags to the Playable base, and keeps channel-specific values as private fields behind
 * getters: the channel, pauseAd, HbbTV apps, the second content id, and the start-over and pause
 * permissions. LiveChannelSourceFactory creates instances and turns null stream types into
 * StreamType.UNKNOWN. copyWithOffsets rebuilds an instance with new start-over, restart and offset
 * values and carries everything else across. Programme lookups go through EpgRepository keyed by
 * the channel's cid, and watch intents are built from that cid as well.
 */
package app.player.source

import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.HbbTvApp
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.Gt12Label

/**
 * Of the constructor values, only playbackAllowed can change after construction. playing, seekable
 * and live reach the base as isPlaying, isSeekable and isLive, which the methods below read back.
 */
class LiveChannelSource(
    streamInfo: StreamInfo,
    streamType: StreamType,
    private val pauseAd: Gt12Label,
    castStreamType: StreamType,
    restartable: Boolean = true,
    bookmark: Long? = null,
    startOver: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: org.joda.time.Duration? = null,
    timeOffset: Long = -1,
    contentId: String? = null,
    playing: Boolean,
    private val hasSeekableStart: Boolean,
    seekable: Boolean,
    private val channel: Channel,
    live: Boolean,
    trackingInfo: WatchTrackingInfo? = null,
    private val hbbTvApps: List<HbbTvApp>? = null,
    override val programId: String?,
    private val startOverAllowed: Boolean,
    adsEnabled: Boolean,
    private val contentId2: String? = null,
    nielsenTrackerInfo: NielsenTrackerInfo?,
    private var playbackAllowed: Boolean = true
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
    isPlaying = playing,
    isSeekable = seekable,
    isLive = live,
    trackingInfo,
    isAdsEnabled = adsEnabled,
    nielsenTrackerInfo = nielsenTrackerInfo
) {

    /**
     * Captured once from channel.cid; title and fetchProgramInfoAt both use this value rather than
     * reading the channel again.
     */
    private val channelId = channel.cid
    /**
     * Constant true returned by isAutoPlay, so every instance reports auto play.
     */
    private val liveOnly = true
    /**
     * Fixed label returned as channelName for every instance.
     */
    private val typeLabel = "LIVE"
    /**
     * Starts false and backs both hasPlayed() and isOnDemand.
     */
    private var hasPlayed = false

    fun hasPlayed() = hasPlayed

    /** Set when the stream must be loaded again once it can be (resumed from a timeshift recording). */
    var isReloadRequired = false

    fun getContentId2() = contentId2

    fun getPauseAd() = pauseAd

    fun hasSeekableStart() = hasSeekableStart

    fun isPlaybackAllowed() = playbackAllowed

    fun isStartOverAllowed() = startOverAllowed

    /** Timeshift (moving back and forth in the live stream) is offered when the stream is seekable. */
    fun isTimeshiftAllowed() = isSeekable

    /** A stream seekable from its start can also be paused. */
    fun isPauseAllowed() = hasSeekableStart

    /** No time offset: the stream plays at the live edge. */
    fun isAtLiveEdge() = timeOffset <= 0L

    /**
     * Changes the flag in place; within this class it is only read back through isPlaybackAllowed.
     */
    fun setPlaybackAllowed(value: Boolean) {
        playbackAllowed = value
    }

    override fun setSessionId(sessionId: String?) {
        // No-op.
    }

    fun getChannel() = channel

    override val isOnDemand get() = hasPlayed

    /**
     * Matches only another LiveChannelSource with the same channel cid. Stream, offsets and
     * programme are not compared, so a time-shifted copy made by copyWithOffsets counts as the
     * same content.
     */
    override fun isSameContent(playable: Playable?) =
        playable is LiveChannelSource && channel.cid == playable.channel.cid

    override val isAutoPlay get() = liveOnly

    /**
     * Keeps every other value of this instance but swaps the tracking object for
     * Tracking.Screen.PLAYER. For example, a timeOffset of 30000 yields a source whose
     * isAtLiveEdge() is false, while 0 or -1 puts it back at the live edge.
     */
    override fun copyWithOffsets(startOver: Boolean, restartable: Boolean, timeOffset: Long): Playable {
        return LiveChannelSource(
            streamInfo,
            streamType,
            pauseAd,
            castStreamType,
            restartable,
            bookmark,
            startOver,
            Tracking.Screen.PLAYER,
            startTime,
            timeOffset,
            contentId,
            isPlaying,
            hasSeekableStart,
            isSeekable,
            channel,
            isLive,
            trackingInfo,
            hbbTvApps,
            programId,
            startOverAllowed,
            isAdsEnabled,
            contentId2,
            nielsenTrackerInfo
        )
    }

    /**
     * playbackStartPosition is not used: a live intent carries only the channel cid, the tracking
     * object and whether start-over is allowed.
     */
    override fun createWatchIntentParams(playbackStartPosition: Long?): WatchIntentParams {
        return LiveWatchIntentParams(channel.cid, trackingObject, startOverAllowed)
    }

    /**
     * The title is the channel cid, while channelName below is the fixed LIVE label.
     */
    override val title get() = channelId

    override val channelName get() = typeLabel

    /**
     * Asks the repository for the channel's current programme and widens each emitted ProgramInfo
     * to ProgramBaseInfo through mapProgramInfo.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, t: Long) =
        epgRepository.getCurrentProgramInfo(channelId).map(::mapProgramInfo)

    /**
     * Takes the same values as the constructor, with three differences: a null streamType or
     * castStreamType becomes StreamType.UNKNOWN, nielsenTrackerInfo must be non-null, and
     * playbackAllowed keeps its default of true.
     */
    class LiveChannelSourceFactory {
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType?,
            pauseAd: Gt12Label,
            castStreamType: StreamType?,
            bookmark: Long? = null,
            startOver: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: org.joda.time.Duration? = null,
            timeOffset: Long = -1,
            restartable: Boolean = true,
            contentId: String? = null,
            playing: Boolean,
            hasSeekableStart: Boolean,
            seekable: Boolean,
            channel: Channel,
            live: Boolean,
            trackingInfo: WatchTrackingInfo? = null,
            hbbTvApps: List<HbbTvApp>? = null,
            programId: String? = null,
            startOverAllowed: Boolean,
            adsEnabled: Boolean,
            contentId2: String? = null,
            nielsenTrackerInfo: NielsenTrackerInfo
        ): Playable {
            return LiveChannelSource(
                streamInfo,
                streamType ?: StreamType.UNKNOWN,
                pauseAd,
                castStreamType ?: StreamType.UNKNOWN,
                restartable,
                bookmark,
                startOver,
                trackingObject,
                startTime,
                timeOffset,
                contentId,
                playing,
                hasSeekableStart,
                seekable,
                channel,
                live,
                trackingInfo,
                hbbTvApps,
                programId,
                startOverAllowed,
                adsEnabled,
                contentId2,
                nielsenTrackerInfo
            )
        }
    }

    private companion object {
        // Widens a ProgramInfo to its ProgramBaseInfo supertype.
        fun mapProgramInfo(programInfo: ProgramInfo): ProgramBaseInfo = programInfo
    }
}
