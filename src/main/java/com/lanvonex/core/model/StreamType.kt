package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * Stream formats as zapi names them; [serialized] is the zapi name, stored in the channel database too.
 */
enum class StreamType(@JvmField val serialized: String) {
    @SerializedName("dash") DASH("dash"),
    @SerializedName("dash_widevine") DASH_WIDEVINE("dash_widevine"),
    @SerializedName("dash_playready") DASH_PLAYREADY("dash_playready"),
    @SerializedName("smooth_playready") SMOOTH_PLAYREADY("smooth_playready"),
    @SerializedName("unknown") UNKNOWN("unknown");

    companion object {
        /** Unknown or null names give [UNKNOWN]. */
        @JvmStatic
        fun find(serialized: String?): StreamType = values().firstOrNull { it.serialized == serialized } ?: UNKNOWN
    }
}
