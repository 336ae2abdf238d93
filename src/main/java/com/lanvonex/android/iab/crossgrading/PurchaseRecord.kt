package com.lanvonex.android.iab.crossgrading

/**
 * A purchase the app store reports for this user: the product and the store's receipt.
 */
data class PurchaseRecord(val sku: String, val receipt: String)
