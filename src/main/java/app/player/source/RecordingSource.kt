/*
 * Wraps a recording as a Playable, forwarding the constructor arguments to the Playable base with
 * null stream types replaced by StreamType.UNKNOWN, while recording-specific members answer from
 * recordingInfo and the fixed sessionId. Copies are made through withViewState and
 * copyWithOffsets, which rebuild a full instance from the current properties, set the tracking
 * object to the player screen and turn ads off. Program info is answered locally without the EPG,
 * and the Factory supplies defaults for building instances.
 */
package app.player.source

import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.Gt12ViewInfo

/**
 * gt12State is a var, so it can also be replaced in place, whereas withViewState returns a new
 * instance instead.
 */
class RecordingSource(
    streamInfo: StreamInfo,
    streamType: StreamType?,
    var gt12State: Gt12ViewInfo,
    castStreamType: StreamType?,
    restartable: Boolean,
    startOver: Boolean,
    bookmark: Long?,
    live: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: org.joda.time.Duration?,
    duration: Long,
    contentId: String?,
    playable: Boolean,
    val recordingInfo: RecordingInfo,
    adsEnabled: Boolean,
    trackingInfo: WatchTrackingInfo?,
    isEncrypted: Boolean,
    private val sessionId: String?,
    playing: Boolean,
    nielsenTrackerInfo: NielsenTrackerInfo?,
    val playbackToken: String?
) : Playable(
    streamInfo,
    streamType ?: StreamType.UNKNOWN,
    castStreamType ?: StreamType.UNKNOWN,
    startOver,
    bookmark,
    restartable,
    trackingObject,
    startTime,
    duration,
    contentId,
    playing,
    playable,
    live,
    trackingInfo,
    adsEnabled,
    isEncrypted,
    nielsenTrackerInfo = nielsenTrackerInfo,
) {

    override fun isSameContent(other: Playable?): Boolean {
        // Two recordings match only by recordingInfo.id, so differences in stream or offsets are
        // ignored.
        return other is RecordingSource && recordingInfo.id == other.recordingInfo.id
    }

    /**
     * Recordings neither auto-play nor report themselves as on demand.
     */
    override val isAutoPlay: Boolean
        get() = false

    override val isOnDemand: Boolean get() {
        return false
    }

    override val channelName: String
        get() = "RECORDING"

    /**
     * Evaluated once at construction from recordingInfo.cid.
     */
    override val title: String? = recordingInfo.cid

    override val programId: String?
        get() = sessionId

    /**
     * Ignored, so programId keeps returning the sessionId given at construction.
     */
    override fun setSessionId(sessionId: String?) {
        // do nothing
    }

    override fun fetchProgramInfoAt(
        epgRepository: EpgRepository,
        positionMillis: Long,
    ): io.reactivex.rxjava3.core.Single<ProgramBaseInfo> {
        // The position and repository are not used: the recording's own info, which is a
        // ProgramBaseInfo, is returned for every position.
        return io.reactivex.rxjava3.core.Single.just<ProgramBaseInfo>(recordingInfo)
    }

    fun withViewState(gt12State: Gt12ViewInfo): Playable {
        // programId is passed as the sessionId argument, which carries the session over to the
        // copy; ads are forced off and tracking is set to the player screen.
        return RecordingSource(
            streamInfo,
            streamType,
            gt12State,
            castStreamType,
            isRestartable,
            isStartOver,
            bookmark,
            isLive,
            Tracking.Screen.PLAYER,
            startTime,
            duration,
            contentId,
            isSeekable,
            recordingInfo,
            false,
            trackingInfo,
            isEncrypted,
            programId,
            isPlaying,
            nielsenTrackerInfo,
            playbackToken
        )
    }

    override fun copyWithOffsets(live: Boolean, startOver: Boolean, duration: Long): Playable {
        // Same rebuild as withViewState, except that live, startOver and duration come from the
        // arguments while the current gt12State is kept.
        return RecordingSource(
            streamInfo,
            streamType,
            gt12State,
            castStreamType,
            isRestartable,
            startOver,
            bookmark,
            live,
            Tracking.Screen.PLAYER,
            startTime,
            duration,
            contentId,
            isSeekable,
            recordingInfo,
            false,
            trackingInfo,
            isEncrypted,
            programId,
            isPlaying,
            nielsenTrackerInfo,
            playbackToken
        )
    }

    override fun createWatchIntentParams(offset: Long?): WatchIntentParams {
        // A null offset falls back to the duration, so an offset of null with a duration of
        // 3600000 sends 3600000.
        return RecordingWatchIntentParams(
            recordingInfo,
            trackingObject,
            offset ?: duration,
            isStartOver
        )
    }

    class Factory {

        /**
         * Unlike the constructor, nielsenTrackerInfo must be non-null here; duration defaults to
         * -1L and startOver to true.
         */
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType?,
            gt12State: Gt12ViewInfo,
            castStreamType: StreamType?,
            bookmark: Long? = null,
            live: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: org.joda.time.Duration? = null,
            duration: Long = -1L,
            startOver: Boolean = true,
            contentId: String? = null,
            restartable: Boolean,
            playable: Boolean,
            recordingInfo: RecordingInfo,
            adsEnabled: Boolean = false,
            trackingInfo: WatchTrackingInfo? = null,
            sessionId: String? = null,
            isEncrypted: Boolean,
            playing: Boolean = false,
            nielsenTrackerInfo: NielsenTrackerInfo,
            playbackToken: String? = null
        ): Playable = RecordingSource(
            streamInfo = streamInfo,
            streamType = streamType,
            gt12State = gt12State,
            castStreamType = castStreamType,
            restartable = restartable,
            startOver = startOver,
            bookmark = bookmark,
            live = live,
            trackingObject = trackingObject,
            startTime = startTime,
            duration = duration,
            contentId = contentId,
            playable = playable,
            recordingInfo = recordingInfo,
            adsEnabled = adsEnabled,
            trackingInfo = trackingInfo,
            isEncrypted = isEncrypted,
            sessionId = sessionId,
            playing = playing,
            nielsenTrackerInfo = nielsenTrackerInfo,
            playbackToken = playbackToken
        )
    }

    companion object
}
