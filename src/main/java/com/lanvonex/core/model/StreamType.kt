package com.lanvonex.core.model

/**
 * Stream formats as zapi names them; [serialized] is the zapi name, stored in the channel database too.
 */
enum class StreamType(@JvmField val serialized: String) {
    DASH("dash"),
    DASH_WIDEVINE("dash_widevine"),
    DASH_PLAYREADY("dash_playready"),
    SMOOTH_PLAYREADY("smooth_playready"),
    UNKNOWN("unknown");

    companion object {
        /** Unknown or null names give [UNKNOWN]. */
        @JvmStatic
        fun find(serialized: String?): StreamType = values().firstOrNull { it.serialized == serialized } ?: UNKNOWN
    }
}
