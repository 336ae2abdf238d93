/*
 * Track roles, each with a distinct flag: 1, 2 and 64.
 */
package com.lanvonex.playbacksdk.media

enum class TrackRole(val flag: Int) {
    MAIN(1),
    ALTERNATE(2),
    CAPTION(64)
}
