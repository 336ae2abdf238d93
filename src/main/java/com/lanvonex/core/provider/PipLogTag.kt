/*
 * Provides the PictureInPictureController class's simple name as a log tag.
 */
package com.lanvonex.core.provider

object PipLogTag {
    private val TAG = PictureInPictureController::class.java.simpleName

    val tag: String
        get() = TAG
}
