package com.lanvonex.network_util.response

import com.google.gson.annotations.SerializedName

/**
 * The body of a failed zapi call.
 */
data class ZapiErrorResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("code") val errorCode: Int = 0,
    @SerializedName("message") val message: String? = null
)
