/*
 * Telemetry event for player play, adding nothing beyond its event type.
 */
package event

import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class PlayerPlayEvent : EventProps(TelemetryEvent.EVENT_PLAYER_PLAY)
