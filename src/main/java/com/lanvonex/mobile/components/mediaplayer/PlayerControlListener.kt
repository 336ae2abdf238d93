/*
 * Callback contract for player commands, readiness and closing; commands are PlayerState values.
 */
package com.lanvonex.mobile.components.mediaplayer

import com.lanvonex.core.player.PlayerState

interface PlayerControlListener {
    fun onPlayerCommand(command: PlayerState)
    fun onReady()
    fun onPlayerClosed()
}
