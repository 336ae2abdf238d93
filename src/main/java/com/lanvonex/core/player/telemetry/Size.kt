/*
 * Width and height pair that Gson writes under the short keys w and h.
 */
package com.lanvonex.core.player.telemetry

data class Size(
    @field:com.google.gson.annotations.SerializedName("w") val width: Int,
    @field:com.google.gson.annotations.SerializedName("h") val height: Int,
)
