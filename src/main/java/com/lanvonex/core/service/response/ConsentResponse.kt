package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.ConsentInfo

/**
 * Answer of zapi/zuya_list_consents.
 */
data class ConsentResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("consents") val consents: List<ConsentInfo>?,
)
