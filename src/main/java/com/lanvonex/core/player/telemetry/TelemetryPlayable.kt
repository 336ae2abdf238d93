package com.lanvonex.core.player.telemetry

/** What a telemetry session says about the stream it measures. */
data class TelemetryPlayable(
    val streamId: String?,
    val channelId: String?,
    val streamType: StreamType2,
    val abrType: String?,
    val abrQuality: String?
)
