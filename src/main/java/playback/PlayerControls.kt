package playback

import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.player.StreamPropertiesListener
import player.tracking.PlayheadListener

/**
 * Both prepare's start offset and seekTo take seconds, while the position and duration getters
 * return Long without a fixed unit.
 */
interface PlayerControls {

    fun play()

    fun pause()

    fun prepare(link: String, startOffsetSecs: Long, programBaseInfo: ProgramBaseInfo?)

    val isPlaying: Boolean

    fun isBuffering(): Boolean

    val isReady: Boolean

    fun seekTo(seconds: Long)

    val currentPosition: Long

    val bufferedPosition: Long

    val contentPosition: Long

    fun getDuration(): Long

    fun getTracks(type: Int): List<MediaTrack>

    fun setEventListener(listener: StreamPropertiesListener?)

    fun setDrmConfig(listener: PlayheadListener)

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)

    val isLive: Boolean

    fun isPrepared(): Boolean

    fun hasTrack(type: Int, selectedTrack: Int): Boolean

    fun selectTrack(trackGroup: Int, mediaTrack: MediaTrack?): Boolean

    fun getTrackIndex(trackType: Int): Int

    /** The language of the selected audio track, empty when none is selected. */
    val audioLanguage: String

    /** True when the session plays on another device (a cast receiver) rather than this one. */
    fun isExternalPlayback(): Boolean

    /** Whether playback goes on as soon as the stream is ready (false while paused). */
    fun getPlayWhenReady(): Boolean
}
