/*
 * Holds one term of a VOD title as Gson reads it, every field nullable because the backend may
 * leave any out, and parcels it as its JSON. The published window is in epoch seconds, not
 * milliseconds. Its streaming options work with the List<StreamingOption> helpers that pick an
 * option and language.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * One offer of a VOD title in a terms catalog: its subscription, published window and streams.
 */
data class Term(
    @field:SerializedName("token") val token: String?,
    @field:SerializedName("subscription_sku") val subscriptionSku: String?,
    @field:SerializedName("external_stream_id") val externalStreamId: String?,
    @field:SerializedName("published_from") val publishedFromTimestampInSeconds: Long?,
    @field:SerializedName("published_until") val publishedUntilTimestampInSeconds: Long?,
    @field:SerializedName("consumption_only") val consumptionOnly: Boolean?,
    @field:SerializedName("season_purchase_only") val seasonPurchaseOnly: Boolean?,
    @field:SerializedName("streaming_options") val streamingOptions: List<StreamingOption>?,
    @field:SerializedName("subscription_name") val subscriptionName: String?,
    @field:SerializedName("display_price") val price: String?,
    @field:SerializedName("campaign") val campaign: Campaign?,
    @field:SerializedName("qualities") val qualities: List<String>? = null,
) : JsonParcelable() {
    /**
     * JsonParcelCreator reads the JSON back into a Term with Gson, so renaming a SerializedName
     * also changes the parcelled form.
     */
    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(Term::class.java)
    }
}
