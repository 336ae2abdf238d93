/*
 * Telemetry event for one ad ending, which Gson writes with its id under ad_id.
 */
package event

import com.google.gson.annotations.SerializedName as JsonField
import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdEndedEvent(
        @JsonField("ad_id") private val adId: String
) : EventProps(TelemetryEvent.EVENT_AD_ENDED)
