package com.lanvonex.core.views.pausead

import com.lanvonex.core.player.Playable

/**
 * Picks the pause ad of a playable that does not supply its own view info: none when it cannot
 * be sought, the primary one when seeking forward is allowed, otherwise the secondary one (which
 * the controls may hide).
 */
object PauseAdFactory {
    fun create(playable: Playable): PauseAdType = when {
        !playable.isSeekable -> PauseAdType.None
        playable.streamInfo.isForwardSeekingAllowed -> PauseAdType.Primary
        else -> PauseAdType.Secondary
    }
}
