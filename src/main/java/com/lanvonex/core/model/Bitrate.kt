package com.lanvonex.core.model

import com.lanvonex.core.R

/**
 * The stream bitrate a user prefers per network; [serialized] is the value stored in the settings.
 */
enum class Bitrate(@JvmField val serialized: String, val resIdLabel: Int) {
    HIGH("high", R.string.bitrate_high),
    LOW("low", R.string.bitrate_low);

    companion object {
        /** Unknown or null values give [HIGH]. */
        @JvmStatic
        fun find(serialized: String?): Bitrate = values().firstOrNull { it.serialized == serialized } ?: HIGH
    }
}
