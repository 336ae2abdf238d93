/*
 * Represents a video-on-demand trailer as a Playable. Its defaults describe a live, ad-free item
 * with no bookmark, tracking or start time and a duration of -1. The trailer info is the item's
 * identity: it decides content equality, is returned as program info and fills the watch intent.
 * Unlike the movie item, setting a session id does nothing, and the nested Factory needs no
 * dependencies.
 */
package app.player.source

import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.tracking.Tracking
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Single

/**
 * The trailer info and source id stay on this item. Every other value goes to Playable, which
 * receives no audio languages.
 */
class VodTrailerItem(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    live: Boolean = true,
    bookmark: Long? = null,
    adsEnabled: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: Duration? = null,
    duration: Long = -1L,
    contentId: String?,
    playing: Boolean,
    seekable: Boolean,
    trackingInfo: WatchTrackingInfo? = null,
    private val vodTrailer: VodTrailerInfo,
    private val sourceId: String?,
    val contentId2: String? = null,
    offline: Boolean = false,
) : Playable(
    streamInfo, streamType, castStreamType, live, bookmark, adsEnabled, trackingObject, startTime, duration,
    contentId, playing, seekable, trackingInfo = trackingInfo, isOffline = offline
) {

    private val type: String = "VOD_TRAILER"
    private var ended: Boolean = false
    private var url: String? = null
    override val isOnDemand: Boolean = true

    /**
     * Equality rests on the whole trailer info compared with ==, not on an id, so two trailer
     * items match only if their info objects are equal.
     */
    override fun isSameContent(playable: Playable?): Boolean {
        if (playable !is VodTrailerItem) return false
        return vodTrailer == playable.vodTrailer
    }

    override val title: String? get() = url

    override val channelName: String get() = type
    override val programId: String? get() = sourceId
    override val isAutoPlay: Boolean get() = ended

    /**
     * Trailers send no status update, so the session id is dropped.
     */
    override fun setSessionId(sessionId: String?) {
    }

    /**
     * With the default duration of -1 and no bookmark, the start position becomes -1, while a
     * bookmark of 30 gives 30.
     */
    override fun createWatchIntentParams(bookmark: Long?): WatchIntentParams =
        VodTrailerWatchIntentParams(
            vodTrailerInfo = vodTrailer,
            trackingObject = trackingObject,
            startPositionAfterPadding = bookmark ?: duration
        )

    /**
     * The trailer info itself is emitted as the program info, and the repository and time are not
     * used.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, timeInMs: Long): Single<ProgramBaseInfo> =
        Single.just(vodTrailer)

    /**
     * Keeps all other fields but always replaces the tracking object with Tracking.Screen.PLAYER.
     * programId feeds the copy's sourceId.
     */
    override fun copyWithOffsets(adsEnabled: Boolean, live: Boolean, duration: Long): Playable =
        VodTrailerItem(
            streamInfo, streamType, castStreamType, live, bookmark, adsEnabled, Tracking.Screen.PLAYER, startTime,
            duration, contentId, isPlaying, isSeekable, trackingInfo, vodTrailer, programId, contentId2, isOffline
        )

    fun getTrailerInfo(): VodTrailerInfo = vodTrailer

    /**
     * Needs no injected dependencies and passes every argument through by name, so items built
     * here never fall back on the constructor defaults.
     */
    class Factory {
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            bookmark: Long?,
            adsEnabled: Boolean,
            trackingObject: Tracking.TrackingObject?,
            startTime: Duration?,
            duration: Long,
            live: Boolean,
            contentId: String?,
            playing: Boolean,
            seekable: Boolean,
            trackingInfo: WatchTrackingInfo?,
            vodTrailerInfo: VodTrailerInfo,
            sourceId: String?,
            contentId2: String?,
            offline: Boolean,
        ): Playable =
            VodTrailerItem(
                streamInfo = streamInfo,
                streamType = streamType,
                castStreamType = castStreamType,
                live = live,
                bookmark = bookmark,
                adsEnabled = adsEnabled,
                trackingObject = trackingObject,
                startTime = startTime,
                duration = duration,
                contentId = contentId,
                playing = playing,
                seekable = seekable,
                trackingInfo = trackingInfo,
                vodTrailer = vodTrailerInfo,
                sourceId = sourceId,
                contentId2 = contentId2,
                offline = offline,
            )
    }
}
