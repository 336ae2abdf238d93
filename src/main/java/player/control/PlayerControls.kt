/*
 * Exposes player state flags and the pause, stop and rewind commands.
 */
package player.control

interface PlayerControls {
    val isPlaying: Boolean
    val isBuffering: Boolean
    val isLive: Boolean
    fun pause()
    fun stop()
    fun rewind()
}
