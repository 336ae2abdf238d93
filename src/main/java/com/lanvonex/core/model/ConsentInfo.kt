package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A privacy consent the account can give ("zuya" consents): its id, the texts shown for it, a
 * link to learn more, and the answer given so far (null: not answered yet).
 */
data class ConsentInfo(
    @SerializedName("uuid") val identifier: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("redirect_url") val redirectUrl: String?,
    @SerializedName("value") val value: Boolean?,
)
