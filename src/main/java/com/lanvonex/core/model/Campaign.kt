package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/** A campaign attached to a VOD term; its token goes along with an order. */
data class Campaign(
    @field:SerializedName("token") val token: String?,
    @field:SerializedName("type") val type: CampaignType?,
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(Campaign::class.java)
    }
}
