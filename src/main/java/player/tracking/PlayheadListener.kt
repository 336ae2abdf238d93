/*
 * Callback that receives the current playhead position in seconds.
 */
package player.tracking

interface PlayheadListener {
    fun onPlayheadChanged(second: Long)
}
