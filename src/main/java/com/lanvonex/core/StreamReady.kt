package com.lanvonex.core

import com.lanvonex.core.player.Playable

/** A stream is still held by the watch manager: the player shows [playable] again as it is. */
class StreamReady(val playable: Playable) : BaseConfig()
