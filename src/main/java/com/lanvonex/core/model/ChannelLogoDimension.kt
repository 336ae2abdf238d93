package com.lanvonex.core.model

/** Size of a channel logo image; [dimenString] ("WxH") is the file name of the logo URL. */
data class ChannelLogoDimension(val width: Int, val height: Int) {
    val dimenString: String
        get() = "${width}x$height"
}
