/*
 * Carries the tracking block nested in a watch reply; Gson fills it from the annotated JSON keys.
 */
package com.lanvonex.core.model.zapi.v3.watch

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName
import kotlinx.parcelize.Parcelize

@Parcelize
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
) : Parcelable
