/*
 * Holds the decoded body of a replay watch reply, where Gson fills each property from the JSON key
 * named in its @field annotation.
 */
package com.lanvonex.core.model.zapi.v3.watch

import com.lanvonex.core.model.StreamInfo
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only stream is non-nullable, so a missing key leaves any other property null; tracking holds a
 * nested WatchTrackingInfo object.
 */
data class WatchReplayResponse(
    @field:JsonName("stream")
    val stream: StreamInfo,
    @field:JsonName("restricted_usage_expiration")
    val restrictedUsageExpiration: Int?,
    @field:JsonName("youth_protection_pin_required_at")
    val youthProtectionPinRequiredAt: Int?,
    @field:JsonName("drm_limit_applied")
    val drmLimitApplied: Boolean?,
    @field:JsonName("tracking")
    val tracking: WatchTrackingInfo?,
    @field:JsonName("csid")
    val csid: String?,
    @field:JsonName("nielsen_subbrand")
    val nielsenSubBrand: String?,
    @field:JsonName("nielsen_station_id")
    val nielsenStationId: String?,
    @field:JsonName("auto_enabled_subtitles")
    val autoEnabledSubtitlesLanguage: String?
)
