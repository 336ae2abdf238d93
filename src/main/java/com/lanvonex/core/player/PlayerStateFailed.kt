package com.lanvonex.core.player

/** Playback could not start; [message] is shown to the user. */
class PlayerStateFailed(val message: String?) : PlayerState()
