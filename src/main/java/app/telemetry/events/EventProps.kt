package app.telemetry.events

import P3.c_2

/**
 * Every props subclass carries its event's type string, fixed at construction.
 */
abstract class EventProps(event: TelemetryEvent) {

    @c_2("type")
    val type: String = event.type
}
