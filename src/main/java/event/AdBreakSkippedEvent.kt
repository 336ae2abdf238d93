/*
 * Telemetry event for a skipped ad break, carrying the ad id and the integer skip type under the
 * annotated JSON keys.
 */
package event

import com.google.gson.annotations.SerializedName as JsonField
import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdBreakSkippedEvent(
        @JsonField("ad_id") private val adId: String,
        // Integer
        @JsonField("ad_skip_type") private val adSkipType: Int
) : EventProps(TelemetryEvent.EVENT_AD_BREAK_SKIPPED)
