/*
 * Receives each telemetry entry that is ready to be sent.
 */
package telemetry

import app.telemetry.events.TelemetryEntry

interface TelemetryClient {
    fun sendEvent(event: TelemetryEntry)
}
