/*
 * Immutable description of one item to play: identifiers, stream and license URIs, optional ad
 * URL, language preferences, start position, autoplay flag, and stream and asset details.
 */
package com.lanvonex.playbacksdk.media

data class MediaItem2(
  val psid: String,
  val uri: String,
  val licenseUrl: String?,
  val adsUrl: String?,
  val preferredAudioLanguage: String?,
  val preferredSubtitlesLanguage: String?,
  val startupPosition: Double?,
  val autoplay: Boolean,
  val csid: String?,
  val streamType: StreamType2,
  val assetId: String?,
  val assetType: AssetType,
  val streamId: String?,
  val streamProviderId: String?
)
