package com.lanvonex.mobile.views.zapping

import com.lanvonex.core.player.Playable
import programs.ProgramWithChannel

/**
 * The app-wide zapping state that the player view and the full cast controller share (the graph
 * exposes it as its zapping component).
 */
class ZappingFacade {
    val state = ZappingObserver()

    /** The player started [playable]; [program] is what it plays now. */
    fun setCurrentProgram(program: ProgramWithChannel, playable: Playable) {
        state.currentStream = program
    }
}
