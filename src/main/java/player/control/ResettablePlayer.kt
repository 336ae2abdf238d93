/*
 * A player that reports whether it is active and can be reset.
 */
package player.control

interface ResettablePlayer {
    val isActive: Boolean
    fun reset()
}
