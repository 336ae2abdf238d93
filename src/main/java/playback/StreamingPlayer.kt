package playback

import com.lanvonex.core.player.Playable

interface StreamingPlayer {
    fun load(playable: Playable?, autoPlay: Boolean, inHistory: Boolean, startOffset: Long, restartMode: String?)
    fun setUrl(url: String)
    fun addStreamingListener(listener: StreamingListener?)
    fun removeStreamingListener(listener: StreamingListener?)
    fun release()
    val isActive: Boolean
    val type: SessionType
    val position: Long
    fun getVolume(): Int
    val isCasting: Boolean
    val sessionId: String
    val isPlaying: Boolean
    val isPaused: Boolean
    fun stop()
    /** Stores what the session played up to now (its watch progress) before it stops or hands over. */
    fun saveState()
    /** Takes over the session id of the session played before, when playback moves here. */
    fun setSessionId(sessionId: String?)

    /**
     * These are the values getType returns, telling a session on this device apart from a cast
     * session.
     */
    enum class SessionType {
        LOCAL,
        CAST
    }
}
