package com.lanvonex.core.player.telemetry

/**
 * Used as the value of the player_size and screen_size telemetry keys.
 */
data class Size(
    @field:P3.c_2("w") val width: Int,
    @field:P3.c_2("h") val height: Int,
)
