/*
 * Represents one VOD episode in the player. It holds the episode data, its optional status,
 * subtitles, audio languages and stream properties alongside the base Playable fields. Instances
 * come from the nested Factory class, which holds the VodStatusRepository and hands it to each
 * instance so that setSessionId can report the session. Program info and watch intents are built
 * directly from the episode data, with no EPG lookup. copyWithOffsets returns a new instance
 * rather than changing this one.
 */
package app.player.source

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisodeInfo
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.response.Subtitle
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.util.RxUtil
import com.lanvonex.playbacksdk.media.StreamProperties
import scheduling.AppSchedulers
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Single

/**
 * statusRepository is private and is used only by setSessionId; copyWithOffsets passes it on so
 * copies can still report sessions.
 */
@StabilityInferred(parameters = 0)
class VodEpisodePlayable(
    streamInfo: StreamInfo,
    streamType: StreamType,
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
    trackingInfo: WatchTrackingInfo?,
    val playable: VodEpisodePlayableData,
    val vodStatus: VodStatus?,
    private val statusRepository: VodStatusRepository,
    private val sourceRef: String?,
    val subtitles: List<Subtitle>?,
    isOffline: Boolean,
    audioLanguages: List<AudioLanguage>?,
    val streamProperties: StreamProperties,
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
    trackingInfo = trackingInfo,
    isOffline = isOffline,
    audioLanguages = audioLanguages
) {

    private var started = false
    private var externalId: String? = null

    override val isOnDemand: Boolean = true

    /**
     * Both the episode data and the status must be equal by equals, where two null statuses count
     * as equal. The same episode with a changed status therefore counts as different content.
     */
    override fun isSameContent(other: Playable?): Boolean {
        return other is VodEpisodePlayable &&
                playable == other.playable &&
                vodStatus == other.vodStatus
    }

    override val isAutoPlay: Boolean
        get() = started

    override val title: String?
        get() = externalId
    override val channelName: String = "VOD_MOVIE"
    /**
     * programId exposes sourceRef, and copyWithOffsets passes programId back in as sourceRef to
     * keep it across copies.
     */
    override val programId: String? = sourceRef

    /**
     * Sends an update tagged VOD_EPISODE that carries the episode id and the given session id,
     * which may be null. The repository call is subscribed on the io scheduler and observed on the
     * main thread, then handed to RxUtil.subscribeCompletable; nothing is returned to the caller.
     */
    override fun setSessionId(sessionId: String?) {
        val data = VodStatusUpdateData(TeasableType.VOD_EPISODE, playable.id, sessionId)
        statusRepository.updateStatus(data)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.mainThread())
            .let(RxUtil::subscribeCompletable)
    }

    /**
     * Uses the status's external stream id first and falls back to the term's. The result is null
     * when vodStatus or its id is null and the term or its id is null too.
     */
    fun getExternalStreamId(): String? =
        vodStatus?.externalStreamId ?: playable.term?.externalStreamId

    /**
     * Builds a copy with new restartable, startOver and timeOffset values and resets the tracking
     * object to Tracking.Screen.PLAYER. The episode data, status, repository, subtitles, audio
     * languages and stream properties are passed on as the same references.
     */
    override fun copyWithOffsets(restartable: Boolean, startOver: Boolean, timeOffset: Long): Playable {
        return VodEpisodePlayable(
            streamInfo,
            streamType,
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
            trackingInfo,
            playable,
            vodStatus,
            statusRepository,
            programId,
            subtitles,
            isOffline,
            audioLanguages,
            streamProperties
        )
    }

    /**
     * Ignores the repository and the time, and wraps the episode's title, subtitle, image token
     * and duration in a VodEpisodeInfo.
     */
    override fun fetchProgramInfoAt(epgRepository: EpgRepository, timeMillis: Long): Single<ProgramBaseInfo> =
        Single.just(
            VodEpisodeInfo(
                playable.title,
                playable.subtitle,
                playable.imageToken,
                playable.durationInMillis
            )
        )

    /**
     * A null bookmark falls back to the inherited duration. streamProperties is passed by name
     * because it follows parameters left at their defaults.
     */
    override fun createWatchIntentParams(bookmark: Long?): WatchIntentParams =
        VodEpisodeWatchIntentParams(
            playable,
            vodStatus,
            trackingObject,
            bookmark ?: duration,
            streamProperties = streamProperties
        )

    /**
     * Holds the VodStatusRepository once, so callers of create don't pass it and each instance it
     * builds receives the same repository.
     */
    class Factory(private val statusRepository: VodStatusRepository) {

        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            bookmark: Long?,
            restartable: Boolean,
            trackingObject: Tracking.TrackingObject?,
            startTime: Duration?,
            timeOffset: Long,
            startOver: Boolean,
            contentId: String?,
            playing: Boolean,
            seekable: Boolean,
            trackingInfo: WatchTrackingInfo?,
            playable: VodEpisodePlayableData,
            vodStatus: VodStatus?,
            sourceRef: String?,
            subtitles: List<Subtitle>?,
            isOffline: Boolean,
            audioLanguages: List<AudioLanguage>?,
            streamProperties: StreamProperties,
        ): Playable = VodEpisodePlayable(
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
            trackingInfo,
            playable,
            vodStatus,
            statusRepository,
            sourceRef,
            subtitles,
            isOffline,
            audioLanguages,
            streamProperties,
        )
    }
}
