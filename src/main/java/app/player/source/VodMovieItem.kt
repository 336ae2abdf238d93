/*
 * Represents a video-on-demand movie as a Playable, adding the movie, its status and purchase term
 * to the base stream fields. The nested Factory holds the status repository and info factory, so
 * callers supply only per-playback values. Watch intents, program info and the external stream id
 * are all derived from the movie, status and term. Setting a session id reports a status update in
 * the background, and copyWithOffsets rebuilds the item with new ads, live and duration values.
 */
package app.player.source

import scheduling.SchedulerProvider
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.vod.VodMovieInfoFactory
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.service.response.Subtitle
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.RxUtil
import com.lanvonex.playbacksdk.media.StreamProperties
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Single

/**
 * Base stream fields go straight to Playable. The movie, status, term, subtitles, stream
 * properties and second content id stay on this item. The repository and info factory are kept
 * privately for status updates and program info.
 */
class VodMovieItem(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    live: Boolean,
    bookmark: Long?,
    adsEnabled: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: Duration?,
    duration: Long,
    contentId: String?,
    playing: Boolean,
    seekable: Boolean,
    trackingInfo: WatchTrackingInfo?,
    val vodMovie: VodMovie,
    val vodStatus: VodStatus?,
    private val vodStatusRepository: VodStatusRepository,
    val term: Term?,
    private val sourceId: String?,
    private val vodMovieInfoFactory: VodMovieInfoFactory,
    val subtitles: List<Subtitle>?,
    offline: Boolean,
    audioLanguages: List<AudioLanguage>?,
    val streamProperties: StreamProperties,
    val contentId2: String?
) : Playable(
    streamInfo, streamType, castStreamType, live, bookmark, adsEnabled, trackingObject, startTime, duration,
    contentId, playing, seekable, trackingInfo = trackingInfo, isOffline = offline, audioLanguages = audioLanguages
) {

    /**
     * Returned as channelName, so every movie item reports the same fixed channel name.
     */
    private val type: String = "VOD_MOVIE"
    private var ended: Boolean = false
    private var url: String? = null
    override val isOnDemand: Boolean = true

    /**
     * Two items count as the same content only when both are movie items with equal movie ids and
     * vodStatus values equal under ==. The same movie with a changed status is therefore treated
     * as different content.
     */
    override fun isSameContent(playable: Playable?): Boolean = playable is VodMovieItem
            && vodMovie.id == playable.vodMovie.id
            && vodStatus == playable.vodStatus

    override val title: String? get() = url

    override val channelName: String get() = type
    /**
     * The source id given at construction serves as the program id and is passed back as sourceId
     * when the item is copied.
     */
    override val programId: String? get() = sourceId
    override val isAutoPlay: Boolean get() = ended

    /**
     * The start position falls back to the item's duration when no bookmark is given. A null
     * bookmark with duration 3600 yields 3600, while a bookmark of 120 yields 120.
     */
    override fun createWatchIntentParams(bookmark: Long?): WatchIntentParams =
        VodMovieWatchIntentParams(
            vodMovie = vodMovie,
            vodStatus = vodStatus,
            svodTerm = term,
            trackingObject = trackingObject,
            startPositionAfterPadding = bookmark ?: duration,
            streamProperties = streamProperties
        )

    /**
     * The EPG repository and time are ignored. Program info is built from the movie when this
     * method is called and emitted as an already-available value.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, timeInMs: Long): Single<ProgramBaseInfo> =
        Single.just(vodMovieInfoFactory.create(vodMovie))

    /**
     * Only adsEnabled, live and duration change. Every other field is carried over except the
     * tracking object, which is always replaced with Tracking.Screen.PLAYER.
     */
    override fun copyWithOffsets(adsEnabled: Boolean, live: Boolean, duration: Long): Playable =
        VodMovieItem(
            streamInfo, streamType, castStreamType, live, bookmark, adsEnabled, Tracking.Screen.PLAYER, startTime,
            duration, contentId, isPlaying, isSeekable, trackingInfo, vodMovie, vodStatus, vodStatusRepository, term,
            programId, vodMovieInfoFactory, subtitles, isOffline, audioLanguages, streamProperties, contentId2
        )

    /**
     * Tags the update as a movie with this item's movie id, and forwards the session id unchanged,
     * including null.
     */
    override fun setSessionId(sessionId: String?) {
        // Runs the status update on the app schedulers without waiting for its result.
        RxUtil.subscribeAndForget(
            vodStatusRepository.updateStatus(
                VodStatusUpdateData(TeasableType.VOD_MOVIE, vodMovie.id, sessionId)
            )
                .subscribeOn(SchedulerProvider.subscribeScheduler())
                .observeOn(SchedulerProvider.observeScheduler())
        )
    }

    /**
     * The term's external stream id wins when present. Otherwise the status's id is used, and the
     * result is null when neither has one.
     */
    fun getExternalStreamId() = term?.externalStreamId ?: vodStatus?.externalStreamId

    /**
     * Holds the two shared dependencies so each created item gets the same repository and info
     * factory.
     */
    class Factory(
        private val vodStatusRepository: VodStatusRepository,
        private val vodMovieInfoFactory: VodMovieInfoFactory
    ) {
        /**
         * Forwards every argument by name and returns the item typed as Playable.
         */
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
            vodMovie: VodMovie,
            vodStatus: VodStatus?,
            term: Term?,
            sourceId: String?,
            subtitles: List<Subtitle>?,
            offline: Boolean,
            audioLanguages: List<AudioLanguage>?,
            streamProperties: StreamProperties,
            contentId2: String?
        ): Playable =
            VodMovieItem(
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
                vodMovie = vodMovie,
                vodStatus = vodStatus,
                vodStatusRepository = vodStatusRepository,
                term = term,
                sourceId = sourceId,
                vodMovieInfoFactory = vodMovieInfoFactory,
                subtitles = subtitles,
                offline = offline,
                audioLanguages = audioLanguages,
                streamProperties = streamProperties,
                contentId2 = contentId2
            )
    }
}
