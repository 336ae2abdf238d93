/*
 * Buffer setting read through Gson: a default flag and a minimum buffer value.
 */
package com.lanvonex.core.player.telemetry

import com.google.gson.annotations.SerializedName

data class BufferConfig(
    @SerializedName("default") val default: Boolean,
    @SerializedName("min_buf") val minBuffer: Int
)
