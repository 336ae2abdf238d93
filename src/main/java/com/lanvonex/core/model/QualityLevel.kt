package com.lanvonex.core.model

/**
 * Picture quality of a channel stream; [serialized] is the zapi and database value.
 */
enum class QualityLevel(@JvmField val serialized: String) {
    SD("sd"),
    HD("hd"),
    UHD("uhd");

    companion object {
        /** Unknown or null values give [SD]. */
        @JvmStatic
        fun find(serialized: String?): QualityLevel = values().firstOrNull { it.serialized == serialized } ?: SD
    }
}
