package com.lanvonex.core.player

/** The player is loading content; PinCheckStateTracker counts PlayingState -> LoadingState as a playback start. */
object LoadingState : PlayerState()
