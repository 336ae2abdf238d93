package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/**
 * A local recorder (LPVR box) of the account; only the primary master box takes new recordings.
 */
data class RecorderInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("primary_master_box") val isPrimaryMasterBox: Boolean,
)
