package com.lanvonex.core.service.response

import com.google.android.gms.ads.AdSize
import com.google.gson.annotations.SerializedName

/**
 * An ad placement from zapi/v2/ad/display: the ad unit to load, its allowed sizes as
 * [width, height] pairs and the targeting to send with the request.
 */
data class AdResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("ad_unit_id") val adUnitId: String? = null,
    @SerializedName("sizes") val sizesList: List<List<Int>>? = null,
    @SerializedName("target_info") private val targetInfo: TargetInfo? = null,
) {
    data class TargetInfo(
        @SerializedName("custom_targeting_parameters") val customTargetingParameters: Map<String, String>? = null
    )

    fun getTargetInfo(): TargetInfo? = targetInfo

    /** The sizes as ad sizes; null when the response names none. */
    fun getAdSizes(): Array<AdSize>? =
        sizesList?.takeIf { it.isNotEmpty() }?.map { AdSize(it[0], it[1]) }?.toTypedArray()
}
