/*
 * Describes the device's playback limits: top quality, stream types, subtitle codec, DRM level per
 * scheme UUID, HDCP, E-AC-3, and nullable cast-target limits.
 */
package com.lanvonex.playbacksdk.media

import java.util.UUID

data class DevicePlaybackCapabilities(
    val maxPlayableQuality: VideoQuality,
    val streamTypes: Set<StreamType2>,
    val subtitlesCodec: String,
    val maxDrmLvl: Map<UUID, String>,
    val hdcp: HdcpProtection?,
    val eac3Supported: Boolean,
    val castStreamType: StreamType2?,
    val castMaxDrmLvl: String?,
    val castHdcp: HdcpProtection?
)
