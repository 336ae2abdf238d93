/*
 * Defines the abstract base for anything the player can play. It carries the stream info, stream
 * type, cast stream type and playback flags, all fixed at construction. Subclasses supply the
 * title, channel, program id and the content-dependent lookups, such as building watch intent
 * parameters and fetching EPG program info at an offset. The shared methods pick a watch URL by
 * bitrate and map the stream type to a MIME type.
 */
package com.lanvonex.core.player

import androidx.media3.common.MimeTypes
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.NielsenTrackerInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import content.ContentItem
import org.joda.time.Duration
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList
import java.util.Collections

abstract class Playable(
    val streamInfo: StreamInfo,
    val streamType: StreamType,
    val castStreamType: StreamType,
    val isStartOver: Boolean = true,
    val bookmark: Long? = null,
    val isRestartable: Boolean = false,
    val trackingObject: Tracking.TrackingObject? = null,
    val startTime: Duration? = null,
    val duration: Long = -1,
    val contentId: String? = null,
    var isPlaying: Boolean,
    val isSeekable: Boolean,
    val isLive: Boolean = false,
    val trackingInfo: WatchTrackingInfo? = null,
    val isAdsEnabled: Boolean = false,
    val isEncrypted: Boolean = false,
    val isOffline: Boolean = false,
    val audioLanguages: List<AudioLanguage>? = null,
    val nielsenTrackerInfo: NielsenTrackerInfo? = null
) : ContentItem {

    abstract val title: String?
    abstract val channelName: String

    /**
     * Exposed to subclasses as a plain Java field. It starts at 0 and is the offset that
     * fetchProgramInfo passes to fetchProgramInfoAt.
     */
    @JvmField
    protected var timeOffset: Long = 0

    abstract val isOnDemand: Boolean

    /** True when the watch intent that gave this playable was for a cast device. */
    var isCasting: Boolean = false

    /** Where playback starts: the start position that the watch intent gave (duration), or -1 for the stream's own start. */
    open val startOffset: Long
        get() = duration

    abstract fun copyWithOffsets(startOver: Boolean, restartable: Boolean, bookBookmark: Long): Playable

    /**
     * For LOW, the current order is reversed and the first entry taken, so [a, b, c] gives c.
     * Otherwise the list is sorted by WatchUrl's natural order, descending, and the greatest entry
     * wins. The reordering is done on streamInfo's own list, and a null list gives null.
     */
    fun selectWatchUrl(bitrate: Bitrate): WatchUrl? {
        val watchUrlList = streamInfo.watchUrlList ?: ArrayList()
        if (bitrate == Bitrate.LOW) {
            Collections.reverse(watchUrlList)
        } else {
            Collections.sort(watchUrlList, Collections.reverseOrder<WatchUrl>())
        }
        return watchUrlList.firstOrNull()
    }

    abstract fun setSessionId(sessionId: String?)

    /**
     * Pre-padding from the stream's padding info, converted to milliseconds.
     */
    val prePaddingDuration: Long
        get() = streamInfo.paddingInfo.pre.toMillis()

    /**
     * Convenience overload with no referrer program.
     */
    fun createWatchIntentParams(): WatchIntentParams {
        return createWatchIntentParams(null)
    }

    abstract fun createWatchIntentParams(referrerProgramId: Long?): WatchIntentParams

    abstract fun fetchProgramInfoAt(epgRepository: EpgRepository, offset: Long): Single<ProgramBaseInfo>

    fun fetchProgramInfo(epgRepository: EpgRepository): Single<ProgramBaseInfo> {
        return fetchProgramInfoAt(epgRepository, timeOffset)
    }

    abstract val programId: String?

    val mimeType: String
        get() = when (streamType) {
            // DASH variants map to MPD and everything else to MP4, whereas MediaSourceBuilder
            // labels non-DASH streams as unknown video.
            StreamType.DASH, StreamType.DASH_PLAYREADY, StreamType.DASH_WIDEVINE -> {
                MimeTypes.APPLICATION_MPD
            }
            else -> MimeTypes.VIDEO_MP4
        }

    abstract fun isSameContent(playable: Playable?): Boolean

    abstract val isAutoPlay: Boolean
}
