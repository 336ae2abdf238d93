/*
 * Supplies the fixed variant id and retention of ad events. It builds each AdZolagusEvent from a
 * stored event's id, name, time and parameter map.
 */
package com.lanvonex.ztracker.zolagus.ad

import com.lanvonex.ztracker.zolagus.ad.internal.AdZolagusEvent
import com.lanvonex.ztracker.zolagus.core.EventConfig
import com.lanvonex.ztracker.zolagus.core.ZolagusEvent
import mapping.ParametersProvider

/**
 * The fixed values of every ad event.
 */
data class AdZolagusParams(
    val variantId: Int,
    override val retentionDays: Int = 2,
) : EventConfig {

    /**
     * Params are looked up by fixed snake_case keys, and an absent key gives null. With
     * explicitNulls off, the JSON leaves those nulls out. The timestamp and offset come from
     * parametersProvider for timestampMillis.
     */
    override fun createEvent(
        id: String,
        name: String,
        timestampMillis: Long,
        params: Map<String, String?>,
        parametersProvider: ParametersProvider
    ): ZolagusEvent = AdZolagusEvent(
        id = id,
        type = name,
        timestampIso = parametersProvider.timestampIso(timestampMillis),
        timezoneOffset = parametersProvider.timezoneOffset(timestampMillis),
        variantId = variantId,
        programId = params["program_id"],
        channelId = params["channel_id"],
        adId = params["ad_id"],
        adType = params["ad_type"],
        adIndex = params["ad_index"],
        adCount = params["ad_count"],
        adRequestLength = params["ad_request_length"],
        adResponseLength = params["ad_response_length"],
        assetLength = params["asset_length"],
        responseError = params["response_error"],
        csid = params["csid"],
        betweenMarkersBc = params["between_markers_bc"],
    )

    class Builder {
        private var variantId = 0

        fun setVariantId(variantId: Int) = apply { this.variantId = variantId }

        // The builder sets only variantId (0 unless set), so retentionDays is always the default 2
        // here.
        fun build() = AdZolagusParams(variantId)
    }
}
