package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName

/** Answer of the ad-completed call: only whether the backend accepted it. */
data class AdCompletionResponse(@SerializedName("success") val success: Boolean)
