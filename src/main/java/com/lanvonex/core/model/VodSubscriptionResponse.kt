package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** GET /zapi/vod/subscriptions: the subscription SKUs the user owns. */
data class VodSubscriptionResponse(
    @field:SerializedName("subscriptions") val subscriptions: List<String>?,
)
