package app.telemetry.events

import P3.c_2

/**
 * props is marked JVM-transient, so serializers that honor transient leave it out of the entry.
 */
open class TelemetryEntry(
    @c_2("seq")
    private val seq: Int,
    @c_2("psid")
    val psid: String,
    @c_2("public_id")
    private val publicId: String,
    @c_2("app_id")
    private val appId: Int,
    @c_2("app_ver")
    private val appVersion: String,
    @c_2("time")
    private val time: Long,
    @Transient
    val props: EventProps,
)
