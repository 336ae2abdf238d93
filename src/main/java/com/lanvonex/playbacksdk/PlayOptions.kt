package com.lanvonex.playbacksdk

import com.lanvonex.playbacksdk.media.AssetType
import com.lanvonex.playbacksdk.media.StreamType2

/**
 * Play options.
 *
 * @param streamType                  The stream type.
 * @param preferredAudioLanguage      The preferred audio language.
 * @param preferredSubtitlesLanguage  The preferred subtitle language.
 * @param startupPosition             The requested position to start playing.
 * @param autoplay                    True if playback starts automatically, false otherwise.
 * @param psid                        The psid.
 * @param csid                        The csid.
 * @param assetType                   The asset type.
 * @param assetInfo                   The asset information.
 */
data class PlayOptions(
    val streamType: StreamType2,
    val preferredAudioLanguage: String? = null,
    val preferredSubtitlesLanguage: String? = null,
    val startupPosition: Double? = null,
    val autoplay: Boolean = true,
    val psid: String? = null,
    val csid: String? = null,
    val assetType: AssetType = AssetType.UNKNOWN,
    val assetInfo: AssetInfo = AssetInfo(),
)
