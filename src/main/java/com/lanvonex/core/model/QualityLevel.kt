package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * Picture quality of a channel stream; [serialized] is the zapi and database value.
 */
enum class QualityLevel(@JvmField val serialized: String) {
    @SerializedName("sd") SD("sd"),
    @SerializedName("hd") HD("hd"),
    @SerializedName("uhd") UHD("uhd");

    companion object {
        /** Unknown or null values give [SD]. */
        @JvmStatic
        fun find(serialized: String?): QualityLevel = values().firstOrNull { it.serialized == serialized } ?: SD
    }
}
