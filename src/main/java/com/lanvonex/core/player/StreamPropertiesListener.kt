/*
 * Single-method callback that receives stream properties, which may be null.
 */
package com.lanvonex.core.player

import com.lanvonex.playbacksdk.media.StreamProperties

fun interface StreamPropertiesListener {
    fun onStreamProperties(streamProperties: StreamProperties?)
}
