/*
 * Telemetry event for a skipped ad, carrying its id and the current media time in milliseconds.
 */
package event

import com.google.gson.annotations.SerializedName as JsonField
import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdSkippedEvent(
        @JsonField("ad_id") private val adId: String,

        @JsonField("ad_cur_media_time_ms") private val currentMediaTimeMs: Long
) : EventProps(TelemetryEvent.EVENT_AD_SKIPPED)
