/*
 * DASH variants, each with its lowercase zapi stream type string.
 */
package com.lanvonex.playbacksdk.media

enum class StreamType2(val zapiStreamType: String) {
    DASH("dash"),
    DASH_WIDEVINE("dash_widevine"),
    DASH_PLAYREADY("dash_playready")
}
