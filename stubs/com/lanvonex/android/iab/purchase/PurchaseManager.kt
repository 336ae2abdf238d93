package com.lanvonex.android.iab.purchase

import android.app.Activity
import android.app.Application

/**
 * Stand-in for the in-app billing library (not part of this build): the app store's purchases made
 * on this device. It knows no purchase, so nothing reads as paid.
 */
class PurchaseManager private constructor(private val application: Application) {

    /** Buys [sku] in the store from [activity]: the receipt of the paid purchase, or null when it is not paid (always here). */
    fun purchase(activity: Activity, sku: String): String? = null

    companion object {
        @JvmStatic
        fun create(application: Application): PurchaseManager = PurchaseManager(application)
    }
}
