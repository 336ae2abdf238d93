/*
 * Campaign kinds by their JSON names; Gson reads unknown names as null.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

enum class CampaignType {
    @SerializedName("gift") GIFT,
    @SerializedName("discount") DISCOUNT
}
