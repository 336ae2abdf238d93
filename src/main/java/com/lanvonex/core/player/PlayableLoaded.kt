package com.lanvonex.core.player

/** The watch call succeeded: [playable] is ready to be played. */
class PlayableLoaded(val playable: Playable) : PlayerBase()
