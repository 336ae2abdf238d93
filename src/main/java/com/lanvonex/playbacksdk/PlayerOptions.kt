package com.lanvonex.playbacksdk

import com.google.gson.annotations.SerializedName

/**
 * Configuration parameters for the player
 * Must be provided on constructing of controller
 */
data class PlayerOptions(
  /**
   * Unique identifier of mobile application
   */
  @field:SerializedName("appId") val appId: Int,
  /**
   * Application version name
   */
  @field:SerializedName("appVersion") val appVersion: String,
  /**
   * Unique identifier of mobile consumer
   */
  @field:SerializedName("publicId") val publicId: String,
  /**
   * Step backward duration
   */
  @field:SerializedName("stepBackwardDuration") val stepBackwardDuration: Int? = null,
  /**
   * Step forward duration
   */
  @field:SerializedName("stepForwardDuration") val stepForwardDuration: Int? = null,
  /**
   * Turn telemetry reporting on or off
   */
  @field:SerializedName("enableTelemetry") val isTelemetryEnabled: Boolean = true,
  /**
   * Turn logging on or off
   */
  @field:SerializedName("enableLogging") val isLoggingEnabled: Boolean = false
)
