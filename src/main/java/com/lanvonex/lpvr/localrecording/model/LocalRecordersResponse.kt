/*
 * Gson model holding the list of recorders, read from the JSON key recorders.
 */
package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

data class LocalRecordersResponse(
    @SerializedName("recorders") val recorders: List<RecorderInfo> = emptyList(),
)
