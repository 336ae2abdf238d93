package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** Whether a channel can be watched, as the backend and the channel table store it. */
enum class Availability(@JvmField val serialized: String) {
    @SerializedName("available") AVAILABLE("available"),
    @SerializedName("pvr_only") PVR_ONLY("pvr_only"),
    @SerializedName("unavailable") UNAVAILABLE("unavailable");

    companion object {
        /** The entry stored as [serialized]; an unknown or missing value counts as unavailable. */
        @JvmStatic
        fun find(serialized: String?): Availability = values().firstOrNull { it.serialized == serialized } ?: UNAVAILABLE
    }
}
