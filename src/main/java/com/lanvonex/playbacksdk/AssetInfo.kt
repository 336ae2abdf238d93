package com.lanvonex.playbacksdk

/**
 * Information about the asset.
 *
 * @param id                  The id of the asset.
 * @param streamId            The stream id.
 * @param streamProviderId    The stream provider id.
 */
data class AssetInfo(
    val id: String? = null,
    val streamId: String? = null,
    val streamProviderId: String? = null,
)
