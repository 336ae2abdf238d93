package com.lanvonex.playbacksdk

import P3.c_2

/**
 * Configuration parameters for the player
 * Must be provided on constructing of controller
 */
data class PlayerOptions(
  /**
   * Unique identifier of mobile application
   */
  @field:c_2("appId") val appId: Int,
  /**
   * Application version name
   */
  @field:c_2("appVersion") val appVersion: String,
  /**
   * Unique identifier of mobile consumer
   */
  @field:c_2("publicId") val publicId: String,
  /**
   * Step backward duration
   */
  @field:c_2("stepBackwardDuration") val stepBackwardDuration: Int? = null,
  /**
   * Step forward duration
   */
  @field:c_2("stepForwardDuration") val stepForwardDuration: Int? = null,
  /**
   * Turn telemetry reporting on or off
   */
  @field:c_2("enableTelemetry") val isTelemetryEnabled: Boolean = true,
  /**
   * Turn logging on or off
   */
  @field:c_2("enableLogging") val isLoggingEnabled: Boolean = false
)
