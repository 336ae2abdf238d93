package com.lanvonex.core.player

/**
 * Whether the playback SDK based player is enabled.
 */
data class PlaybackSdkPlayerFeatureFlag (
    val enabled: Boolean,
)
