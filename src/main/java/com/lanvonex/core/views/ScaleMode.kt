package com.lanvonex.core.views

/**
 * How the video fills the screen in full screen; [key] is the value kept in the settings.
 */
enum class ScaleMode(val key: String) {
    FIT("fit"),
    FILL("fill")
}
