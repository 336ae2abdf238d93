package com.lanvonex.core.player.telemetry

/**
 * Information relative to the current playback
 *
 * @param playbackState : current state of the playback
 * @param contentType : type of the played content
 * @param playerBuffer : the player buffer
 * @param currentBitrate : the current bitrate
 * @param mediaTime : the media time of the streaming
 */
data class PlaybackInfo(val playbackState: String, val contentType: String, val playerBuffer: Int, val currentBitrate: Int, val mediaTime: Long)
