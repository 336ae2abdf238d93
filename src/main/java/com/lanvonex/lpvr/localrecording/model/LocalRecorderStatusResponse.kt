package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/** Answer of a recorder request that only reports success. */
data class LocalRecorderStatusResponse(
    @SerializedName("success") val success: Boolean,
)
