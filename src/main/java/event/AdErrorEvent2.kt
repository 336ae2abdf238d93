/*
 * Telemetry event reporting an ad error, carrying an integer error code and a payload string that
 * may be null.
 */
package event

import com.google.gson.annotations.SerializedName as JsonField
import app.telemetry.events.EventProps
import app.telemetry.events.TelemetryEvent

class AdErrorEvent2(
        // Integer
        @JsonField("ad_err_code") private val errorCode: Int,
        @JsonField("ad_err_payload") private val errorPayload: String?
) : EventProps(TelemetryEvent.EVENT_AD_ERROR)
