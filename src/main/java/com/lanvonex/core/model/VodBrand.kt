package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** The brand (label) a VOD title belongs to. */
data class VodBrand(
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("logo_token") val logoToken: String?,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(VodBrand::class.java)
    }
}
