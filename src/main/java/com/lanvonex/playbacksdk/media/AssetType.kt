/*
 * Kinds of playable asset: live, recording, replay, on-demand, trailer, ad, or UNKNOWN.
 */
package com.lanvonex.playbacksdk.media

enum class AssetType {
    LIVE,
    RECORDING,
    REPLAY,
    VOD,
    VOD_TRAILER,
    AD,
    UNKNOWN
}
