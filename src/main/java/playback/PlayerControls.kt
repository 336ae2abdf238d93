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

    fun prepare(link: String, startOffsetSecs: Long, programBaseInfo: ProgramBaseInfo)

    fun isPlaying(): Boolean

    fun isBuffering(): Boolean

    fun isReady(): Boolean

    fun seekTo(seconds: Long)

    fun getCurrentPosition(): Long

    fun getBufferedPosition(): Long

    fun getContentPosition(): Long

    fun getDuration(): Long

    fun getTracks(type: Int): List<MediaTrack>

    fun setEventListener(listener: StreamPropertiesListener)

    fun setDrmConfig(listener: PlayheadListener)

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)

    fun isLive(): Boolean

    fun isPrepared(): Boolean

    fun hasTrack(type: Int, selectedTrack: Int): Boolean
}
