/*
 * Describes one ad event as it is posted to the collector, with snake_case JSON names and nullable
 * string parameters.
 */
package com.lanvonex.ztracker.zolagus.ad.internal

import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The polymorphic list encoder writes the serial name "ad" as the class discriminator, so with
 * ZolagusServiceLocator's Json each element carries "tracker": "ad". id is transient: it stays in
 * memory, is never sent, and needs its default for that.
 */
@Serializable
@SerialName("ad")
data class AdZolagusEvent(
    @Transient override val id: String = "",
    @SerialName("type") val type: String,
    @SerialName("timestamp_iso") val timestampIso: String,
    @SerialName("timezone_offset") val timezoneOffset: Int,
    @SerialName("variant_id") val variantId: Int,
    @SerialName("program_id") val programId: String? = null,
    @SerialName("channel_id") val channelId: String? = null,
    @SerialName("ad_id") val adId: String? = null,
    @SerialName("ad_type") val adType: String? = null,
    @SerialName("ad_index") val adIndex: String? = null,
    @SerialName("ad_count") val adCount: String? = null,
    @SerialName("ad_request_length") val adRequestLength: String? = null,
    @SerialName("ad_response_length") val adResponseLength: String? = null,
    @SerialName("asset_length") val assetLength: String? = null,
    @SerialName("response_error") val responseError: String? = null,
    @SerialName("csid") val csid: String? = null,
    @SerialName("between_markers_bc") val betweenMarkersBc: String? = null,
) : ZolagusEvent()
