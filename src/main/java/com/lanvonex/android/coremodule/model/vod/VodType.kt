package com.lanvonex.android.coremodule.model.vod

import androidx.annotation.Keep

@Keep
enum class VodType(val serialized: Int) {
    EST(0), // Electronic Sell Through
    TVOD(1), // Transactional Video On Demand
    SVOD(2), // Subscription Video On Demand
    AVOD(3), // Advertising Video On Demand
    UNKNOWN(-1);

    /**
     * True only for EST and TVOD.
     */
    fun isSensitiveType(): Boolean = this == EST || this == TVOD

    companion object {
        fun fromSerialized(serialized: Int?): VodType {
            // Null, or a non-null value matching no entry, maps to UNKNOWN.
            return serialized?.let { values().firstOrNull { it.serialized == serialized } }
                ?: UNKNOWN
        }
    }
}
