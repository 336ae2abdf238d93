package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * The part of an Amazon purchase receipt (its JSON) that the app reads: the id whose fulfilment
 * it reports back to the store.
 */
data class AmazonReceipt(@SerializedName("receiptId") val receiptId: String?)
