package com.lanvonex.core.model.zapi.v3.watch

import json.JsonName

/**
 * All fields are nullable. telemetryUrl and telemetryEnabled read the temp_ prefixed JSON keys.
 */
data class WatchTrackingInfo(
    @field:JsonName("event_pixel")
    val eventPixel: String?,
    @field:JsonName("cast_event_pixel")
    val castEventPixel: String?,
    @field:JsonName("latency_measurement_interval")
    val latencyMeasurementInterval: Int?,
    @field:JsonName("temp_telemetry_url")
    val telemetryUrl: String?,
    @field:JsonName("temp_telemetry_enabled")
    val telemetryEnabled: Boolean?
)
