/*
 * Maps each kind of Playable to the playback identifier, asset type, buffer category and restart
 * flag the player layer needs, using type checks in when expressions so that any unlisted subtype
 * falls through to a null or neutral default.
 */
package app.player.source

import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.buffer.BufferedContentType
import com.lanvonex.playbacksdk.media.AssetType

/**
 * Recordings and replays use their info id, while live and timeshift playables use their title;
 * VOD episodes and movies yield null when vodStatus is null.
 */
val Playable.playbackId: String?
    get() = when (this) {
        is LiveChannelSource -> title
        is RecordingSource -> recordingInfo.id.toString()
        is ReplayPlayable -> programInfo.id.toString()
        is TimeshiftPlayable -> title
        is VodEpisodePlayable -> vodStatus?.termToken
        is VodMovieItem -> vodStatus?.termToken
        is VodTrailerItem -> getTrailerInfo().id
        else -> null
    }

val Playable.mediaSourceType: AssetType
    get() = when (this) {
        is LiveChannelSource -> AssetType.LIVE
        is RecordingSource -> AssetType.RECORDING
        is ReplayPlayable -> AssetType.REPLAY
        is TimeshiftPlayable -> AssetType.LIVE
        is VodEpisodePlayable -> AssetType.VOD
        is VodMovieItem -> AssetType.VOD
        is VodTrailerItem -> AssetType.VOD
        else -> AssetType.UNKNOWN
    }

val Playable.bufferType: BufferedContentType
    get() = when (this) {
        is LiveChannelSource -> BufferedContentType.LIVE
        is TimeshiftSource, is LocalRecordingSource -> BufferedContentType.LOCAL
        else -> BufferedContentType.OTHER
    }

/**
 * Only live channels can restart, and then only as far as isStartOverAllowed permits.
 */
val Playable.isRestartableLive: Boolean
    get() = when (this) {
        is LiveChannelSource -> isStartOverAllowed()
        else -> false
    }
