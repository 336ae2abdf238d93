package com.lanvonex.playbacksdk

/**
 * The player and device a playback session runs on, as sent with a new telemetry session.
 */
data class ClientInfo(
    val playerName: String,
    val playerVersion: String,
    val playerOs: String,
    val playerOsVersion: String,
    val deviceName: String,
    val capabilities: List<String>
)
