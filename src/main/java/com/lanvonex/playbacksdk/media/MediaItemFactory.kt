/*
 * Builds a MediaItem2 from a streaming URL, optional license and ad URLs and PlayOptions, copying
 * option and asset-info fields straight across.
 */
package com.lanvonex.playbacksdk.media

import com.lanvonex.playbacksdk.PlayOptions
import device.identity.UuidGenerator

class MediaItemFactory {
  /**
   * Uses the caller's psid when present, otherwise calls UuidGenerator().generate() once for this
   * item; every other field is passed through unchanged.
   */
  fun createMediaItem(streamingUrl: String,
                      licenseUrl: String?,
                      adsUrl: String?,
                      options: PlayOptions) = MediaItem2(
    psid = options.psid ?: UuidGenerator().generate(),
    uri = streamingUrl,
    licenseUrl = licenseUrl,
    adsUrl = adsUrl,
    autoplay = options.autoplay,
    preferredAudioLanguage = options.preferredAudioLanguage,
    preferredSubtitlesLanguage = options.preferredSubtitlesLanguage,
    startupPosition = options.startupPosition,
    csid = options.csid,
    streamType = options.streamType,
    assetId = options.assetInfo.id,
    assetType = options.assetType,
    streamId = options.assetInfo.streamId,
    streamProviderId = options.assetInfo.streamProviderId
  )
}
