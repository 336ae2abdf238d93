/*
 * Holds the restricted-usage counters as nullable Longs. next_reset stays a raw number, with no
 * unit conversion here.
 */
package app.session.dto

import com.google.gson.annotations.SerializedName as JsonField

class UsageDto(
        @JsonField("current_usage")
        val currentUsage: Long? = null,
        @JsonField("usage_limit")
        val usageLimit: Long? = null,
        @JsonField("next_reset")
        val nextReset: Long? = null,
)
