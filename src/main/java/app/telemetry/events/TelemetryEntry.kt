/*
 * One queued telemetry event with its sequence number, session id and app identity; props is
 * transient, so Gson leaves it out when it serializes the entry.
 */
package app.telemetry.events

import com.google.gson.annotations.SerializedName

open class TelemetryEntry(
    @SerializedName("seq")
    private val seq: Int,
    @SerializedName("psid")
    val psid: String,
    @SerializedName("public_id")
    private val publicId: String,
    @SerializedName("app_id")
    private val appId: Int,
    @SerializedName("app_ver")
    private val appVersion: String,
    @SerializedName("time")
    private val time: Long,
    @Transient
    val props: EventProps,
)
