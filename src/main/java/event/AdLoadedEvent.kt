/*
 * Telemetry event sent when an ad has loaded, carrying its id and its duration in milliseconds.
 */
package event

import com.google.gson.annotations.SerializedName as JsonField
import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdLoadedEvent(
        @JsonField("ad_id") private val adId: String,

        @JsonField("ad_dur_ms") private val durationMs: Long
) : EventProps(TelemetryEvent.EVENT_AD_LOADED)
