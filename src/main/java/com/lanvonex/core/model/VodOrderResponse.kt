package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** POST zapi/vod/order: the status of the ordered title after the order. */
data class VodOrderResponse(
    @field:SerializedName("success") val success: Boolean,
    @field:SerializedName("status") val status: VodStatus?,
    @field:SerializedName("rental_period") val rentalPeriodInSeconds: Long? = null,
)
