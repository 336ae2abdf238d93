/*
 * Maps the backend's quality strings to constants; UNKNOWN has no JSON name.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

enum class VodQuality {
    @SerializedName("sd") SD,
    @SerializedName("hd") HD,
    @SerializedName("fhd") FHD,
    @SerializedName("uhd") UHD,
    UNKNOWN
}
