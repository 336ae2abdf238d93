package com.lanvonex.core.player

/** The recording [recordingId] cannot be played yet: the player offers its recording features. */
class PlayerStateRecording(val recordingId: String) : PlayerState()
