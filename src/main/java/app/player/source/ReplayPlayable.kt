/*
 * Wraps a single replay program as a Playable for the player. Stream, tracking and playback flags
 * go to the Playable base, while this class keeps the ProgramInfo, view state, replay permission
 * and source reference. Factory.create is the entry point: it rebuilds the tracking data and fills
 * in defaults before constructing. After that, withState and copyWithOffsets return new instances
 * instead of changing this one, carrying the program, source id and flags forward. Program lookups
 * and watch intents are answered from the held ProgramInfo, so no EPG query is ever made.
 */
package app.player.source

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.Gt12ViewInfo
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Single

/**
 * Constructor parameters without val or var go only to the Playable base. state, programInfo,
 * sourceId, allowReplay and sourceRef stay here as properties so the copy methods can pass them
 * on.
 */
@StabilityInferred(parameters = 0)
class ReplayPlayable(
    streamInfo: StreamInfo,
    streamType: StreamType,
    var state: Gt12ViewInfo,
    castStreamType: StreamType,
    startOver: Boolean,
    bookmark: Long?,
    restartable: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: Duration?,
    timeOffset: Long,
    contentId: String?,
    playing: Boolean,
    seekable: Boolean,
    val programInfo: ProgramInfo,
    live: Boolean,
    trackingInfo: WatchTrackingInfo?,
    private val sourceId: String?,
    isAdsEnabled: Boolean,
    val allowReplay: Boolean,
    isEncrypted: Boolean,
    nielsenTrackerInfo: NielsenTrackerInfo?,
    val sourceRef: String?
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
    isAdsEnabled,
    isEncrypted,
    nielsenTrackerInfo = nielsenTrackerInfo
) {

    private var paused = false

    override val isOnDemand: Boolean
        get() = paused

    /**
     * Two replays count as the same content only when both are ReplayPlayable with equal program
     * ids. Any other Playable subtype, or null, gives false.
     */
    override fun isSameContent(other: Playable?): Boolean {
        return other is ReplayPlayable && programInfo.programId == other.programInfo.programId
    }

    override val isAutoPlay: Boolean = true

    /**
     * The title is read from the program's cid once, at construction.
     */
    override val title: String = programInfo.cid
    override val channelName: String = "REPLAY"
    /**
     * programId exposes the constructor's sourceId. This is why withState and copyWithOffsets pass
     * programId back into the sourceId slot, keeping the id across copies.
     */
    override val programId: String? = sourceId

    override fun setSessionId(sessionId: String?) {
        // No session data is sent for this content.
    }

    /**
     * Returns a new instance with the given view state, taking every other field from this one.
     * The tracking object is reset to Tracking.Screen.PLAYER and live is forced to false.
     */
    fun withState(state: Gt12ViewInfo): Playable {
        return ReplayPlayable(
            streamInfo,
            streamType,
            state,
            castStreamType,
            isStartOver,
            bookmark,
            isRestartable,
            Tracking.Screen.PLAYER, startTime,
            duration,
            contentId,
            isPlaying,
            isSeekable,
            programInfo,
            false,
            trackingInfo,
            programId,
            isAdsEnabled,
            allowReplay,
            isEncrypted,
            nielsenTrackerInfo,
            sourceRef
        )
    }

    /**
     * Builds a copy with new restartable, startOver and timeOffset values and keeps the view
     * state, program and flags. As in withState, the tracking object becomes
     * Tracking.Screen.PLAYER and live becomes false.
     */
    override fun copyWithOffsets(restartable: Boolean, startOver: Boolean, timeOffset: Long): Playable {
        return ReplayPlayable(
            streamInfo,
            streamType,
            state,
            castStreamType,
            startOver,
            bookmark,
            restartable,
            Tracking.Screen.PLAYER,
            startTime,
            timeOffset,
            contentId,
            isPlaying,
            isSeekable,
            programInfo,
            false,
            trackingInfo,
            programId,
            isAdsEnabled,
            allowReplay,
            isEncrypted,
            nielsenTrackerInfo,
            sourceRef
        )
    }

    /**
     * The repository and the requested time are ignored, because a replay covers one known
     * program; the held ProgramInfo is emitted at once.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, timeMillis: Long): Single<ProgramBaseInfo> {
        return Single.just(programInfo)
    }

    /**
     * A bookmark passed in takes priority; when it is null, the inherited duration is sent as the
     * resume value. For example, createWatchIntentParams(120000) sends 120000, and
     * createWatchIntentParams(null) sends duration.
     */
    override fun createWatchIntentParams(bookmark: Long?): WatchIntentParams =
        ReplayWatchIntentParams(
            programInfo,
            trackingObject,
            bookmark ?: duration,
            isStartOver,
            allowReplay
        )

    companion object Factory {
        // Callers must supply playing, seekable, programInfo, the ads and replay flags and Nielsen
        // info. Every other argument has a default, such as startOver true, timeOffset -1 and live
        // false.
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            gt12State: Gt12ViewInfo,
            castStreamType: StreamType,
            bookmark: Long? = null,
            restartable: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            timeOffset: Long = -1,
            startOver: Boolean = true,
            contentId: String? = null,
            playing: Boolean,
            seekable: Boolean,
            programInfo: ProgramInfo,
            live: Boolean = false,
            trackingInfo: com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo? = null,
            sourceId: String? = null,
            isAdsEnabled: Boolean,
            allowReplay: Boolean,
            isEncrypted: Boolean = false,
            nielsenTrackerInfo: NielsenTrackerInfo,
            sourceRef: String? = null
        ): Playable {
            // A null trackingInfo stays null. Otherwise a new WatchTrackingInfo is built in which
            // a null event pixel becomes orEmpty() and a null latency interval becomes 0, so those
            // two fields are not null in the stored copy.
            val watchTrackingInfo = if (trackingInfo == null) {
                null
            } else {
                WatchTrackingInfo(
                    trackingInfo.eventPixel.orEmpty(),
                    trackingInfo.castEventPixel,
                    trackingInfo.latencyMeasurementInterval ?: 0,
                    trackingInfo.telemetryUrl,
                    trackingInfo.telemetryEnabled
                )
            }
            return ReplayPlayable(
                streamInfo,
                streamType,
                gt12State,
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
                programInfo,
                live,
                watchTrackingInfo,
                sourceId,
                isAdsEnabled,
                allowReplay,
                isEncrypted,
                nielsenTrackerInfo,
                sourceRef
            )
        }
    }
}
