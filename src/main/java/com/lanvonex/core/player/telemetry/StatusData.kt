/*
 * Snapshot of playback, size and buffer settings that TelemetryEvent.addStatusData flattens into
 * event data.
 */
package com.lanvonex.core.player.telemetry

data class StatusData(
    val playbackInfo: PlaybackInfo,
    val playerSize: Size?,
    val screenSize: Size?,
    val playerBufferConfig: BufferConfig,
)
