package com.lanvonex.core.player

import androidx.media3.exoplayer.source.MediaSource
import com.lanvonex.playbacksdk.media.AssetType

/**
 * What the player classes use of a player backed by the playback SDK (PlaybackSdkExoPlayerAdapter).
 */
interface PlaybackSdkPlayer {
    fun loadMediaSource(mediaSource: MediaSource, type: AssetType, id: String?, streamType: String?)
    fun getContentPosition(): Long
    fun getBufferedPosition2(): Long
}
