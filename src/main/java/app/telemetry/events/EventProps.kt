/*
 * Base for telemetry event properties; writes the event's type string as "type".
 */
package app.telemetry.events

import com.google.gson.annotations.SerializedName

abstract class EventProps(event: TelemetryEvent) {

    @SerializedName("type")
    val type: String = event.type
}
