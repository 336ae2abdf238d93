/*
 * Maps the ads block of a session response. Every field is nullable, so missing keys stay null and
 * skipTime stays a raw Int.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

class AdsDto(
        @JsonField("allowed")
        val allowed: String? = null,
        @JsonField("ppid")
        val ppid: String? = null,
        @JsonField("skip_time")
        val skipTime: Int? = null,
)
