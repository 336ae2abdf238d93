/*
 * Telemetry event for an ad starting, carrying its id, type, bitrate, width and height, each
 * written by Gson under an ad_ prefixed key.
 */
package event

import com.google.gson.annotations.SerializedName as JsonField
import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdStartedEvent(
        @JsonField("ad_id") private val adId: String,

        @JsonField("ad_type") private val adType: String,

        @JsonField("ad_bitrate") private val bitrate: Long,

        @JsonField("ad_width") private val width: Int,

        @JsonField("ad_height") private val height: Int
) : EventProps(TelemetryEvent.EVENT_AD_STARTED)
