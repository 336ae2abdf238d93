/*
 * Telemetry event marking the end of an ad break, with no fields of its own.
 */
package event

import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdBreakEndedEvent : EventProps(TelemetryEvent.EVENT_AD_BREAK_ENDED)
