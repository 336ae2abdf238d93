/*
 * Wraps a single asset type; as a data class it compares by that value.
 */
package com.lanvonex.playbacksdk.media

data class Media(
    val assetType: AssetType
)
