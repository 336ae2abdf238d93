package ccsinfo

import com.google.gson.annotations.SerializedName

/** Answer of zapi/v3/session/ccs_info; only its success flag is read. */
data class CcsInfoResponse(@SerializedName("success") val success: Boolean)
