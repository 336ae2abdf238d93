/*
 * States of a telemetry session; TelemetrySession starts in UNKNOWN by default.
 */
package app.telemetry.events

enum class SessionState {
    UNKNOWN,
    ENABLED,
    DISABLED,
}
