package orchestration

import com.lanvonex.core.player.Playable
import com.lanvonex.core.player.PlayerControls
import com.lanvonex.core.service.retrofit.ApiClient
import com.lanvonex.mobile.cast.MobileCastManager
import playback.StreamingPlayer
import playback.PlayerControls as SessionControls

/**
 * Runs the phone player's playback on its two engines, the local player and the cast session: it
 * starts remote playback, stops whatever plays, and keeps what played locally when the player view
 * stopped (the playable, its position and whether it was playing) to start it again on resume.
 */
class PlaybackOrchestrator(
    private val watchManager: ApiClient,
    private val localPlayer: PlayerControls,
    private val castManager: MobileCastManager,
) {
    private var savedPlayable: Playable? = null
    private var savedPosition = -1L
    private var savedPlayWhenReady = true
    private var remote = false

    val castDeviceName: String?
        get() = castManager.deviceName

    /** A null playable (the view stopped while casting) leaves nothing to resume. */
    fun saveState(playable: Playable?, position: Long, playWhenReady: Boolean) {
        savedPlayable = playable
        savedPosition = position
        savedPlayWhenReady = playWhenReady
    }

    /** The saved playback is done with: it started again or other content replaced it. */
    fun resetState() = saveState(null, -1L, true)

    fun hasPendingPlayback() = savedPlayable != null

    fun hasActivePlayback() = watchManager.currentPlayable != null

    /** Starts what played when the view stopped again, on the local player where it stood. */
    fun onResume() {
        val playable = savedPlayable ?: return
        remote = false
        watchManager.currentPlayable = playable
        localPlayer.load(playable, false, savedPlayWhenReady, savedPosition, null)
    }

    fun onLocalPlaybackStarted() {
        remote = false
    }

    /** Plays on the cast receiver from [seek] (milliseconds, -1 for the start). */
    fun playRemote(playable: Playable?, isLive: Boolean, seek: Long, playbackTitle: String?) {
        remote = true
        castManager.load(playable, true, isLive, seek, playbackTitle)
    }

    /** Stops playback on the engine in use; nothing is watched afterwards. */
    fun stop() {
        watchManager.stopWatching()
        (if (remote) castManager else localPlayer).stop()
    }

    /** A position the viewer chose (in seconds) is sent on to the cast receiver; the local player seeks itself. */
    fun onPositionChanged(engine: StreamingPlayer, control: SessionControls?, positionInSeconds: Int) {
        if (engine.type == StreamingPlayer.SessionType.CAST) control?.seekTo(positionInSeconds.toLong())
    }
}
